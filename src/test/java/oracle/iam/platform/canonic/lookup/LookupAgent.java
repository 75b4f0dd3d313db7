package oracle.iam.platform.canonic.lookup;

import oracle.iam.platform.canonic.agentry.Agency;
import oracle.iam.platform.canonic.agentry.Agent;
import oracle.iam.platform.canonic.agentry.AgentType;
import oracle.iam.platform.canonic.model.Operator;

/** A console's agent of lookups: its configuration is LookupAgent.xml beside it, under resources. */
public class LookupAgent extends Agent {

  /**
   * Only passes its arguments to Agent; its behaviour comes from the configuration named in the
   * class comment.
   */
  public LookupAgent(final AgentType agentType, final Agency agency, final Operator operator) {
    super(agentType, agency, operator);
  }
}
