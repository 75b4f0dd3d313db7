/*
 * AgentTypeId is an abstract CanonicTypeId kind with no members of its own.
 */
package oracle.iam.platform.canonic.agentry;

import oracle.iam.platform.canonic.base.CanonicTypeId;

public abstract class AgentTypeId extends CanonicTypeId {}
