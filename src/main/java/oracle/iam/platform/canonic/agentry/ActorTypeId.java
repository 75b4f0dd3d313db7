package oracle.iam.platform.canonic.agentry;

import oracle.iam.platform.canonic.base.CanonicTypeId;

/**
 * This class extends the {@link CanonicTypeId} ID base class, which represents a unique identity for a type
 * of {@link ActorType} enumeration object.
 */
public abstract class ActorTypeId extends CanonicTypeId
{
} // end ActorTypeId class
