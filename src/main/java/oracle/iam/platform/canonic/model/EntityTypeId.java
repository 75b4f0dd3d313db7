/*
 * Abstract subclass of CanonicTypeId that adds no members of its own.
 */
package oracle.iam.platform.canonic.model;

import oracle.iam.platform.canonic.base.CanonicTypeId;

public abstract class EntityTypeId extends CanonicTypeId {
}
