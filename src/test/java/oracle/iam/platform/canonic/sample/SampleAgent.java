package oracle.iam.platform.canonic.sample;

import oracle.iam.platform.canonic.agentry.Agency;
import oracle.iam.platform.canonic.agentry.Agent;
import oracle.iam.platform.canonic.agentry.AgentType;
import oracle.iam.platform.canonic.model.Operator;

/** A console's agent: its configuration is SampleAgent.xml beside it, under resources. */
public class SampleAgent extends Agent {

  /**
   * Made by the agency for agent type SAMPLE; the arguments go unchanged to Agent.
   */
  public SampleAgent(final AgentType agentType, final Agency agency, final Operator operator) {
    super(agentType, agency, operator);
  }
}
