/*
 * Runs a sample end to end: it builds an Agency for English and UTC and lets the operator admin
 * operate it. It prints each agent type id, then drives the actor of CREATE on USER step by step,
 * performs it and prints its operation as XML.
 */
import java.io.OutputStreamWriter;
import java.util.Locale;
import java.util.TimeZone;

import oracle.iam.platform.canonic.agentry.Actor;
import oracle.iam.platform.canonic.agentry.Agency;
import oracle.iam.platform.canonic.agentry.Agent;
import oracle.iam.platform.canonic.model.EntityType;
import oracle.iam.platform.canonic.model.OperationType;
import oracle.iam.platform.canonic.model.Operator;
import oracle.iam.platform.utils.io.XmlPrintWriter;

/**
 * Builds an Agency from the resources under sample/ (Agency.xml, and CANONIC.xml for its
 * default agent), prints its agents, walks the steps of the operation CREATE USER and
 * prints the operation as XML.
 */
public class Example {

  public static void main(final String[] args) {
    // Set before the Agency is constructed, so the agency is built from the resources under
    // sample/.
    System.setProperty("oracle.iam.platform.canonic.agentry.resources", "sample");
    final Agency agency = new Agency(Locale.ENGLISH, TimeZone.getTimeZone("UTC"));
    agency.initialize();
    agency.configure();
    final Operator operator = new Operator();
    operator.setId("admin");
    agency.operate(operator);
    for (final Agent agent : agency.getAgents())
      System.out.println("agent: " + agent.getAgentType().getId());

    final EntityType user = new EntityType();
    user.setId("USER");
    final OperationType create = new OperationType(user);
    create.setId("CREATE");
    final Actor<? extends Agent> actor = agency.getActor(create);
    actor.prepare();
    System.out.println("step: " + actor.getStep().getId());
    // The step reached by prepare is printed before the loop, so the first step is shown as well
    // as every step that next moves to.
    while (actor.canNext()) {
      actor.next();
      System.out.println("step: " + actor.getStep().getId());
    }
    actor.perform();
    System.out.println("performed: " + actor.isPerformed());

    final XmlPrintWriter out = new XmlPrintWriter(new OutputStreamWriter(System.out));
    actor.getOperation().xprint(out);
    // OutputStreamWriter buffers, so without this flush the XML may never reach standard output.
    out.flush();
  }
}
