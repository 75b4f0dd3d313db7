/*
 * Exercises the start of an Agency against the sample resources: one agent per agent type,
 * configured objects and their translations, the current agency, references filled from the
 * configuration, and an actor moving through an operation's steps. start builds an agency in the
 * fixed order setResources, initialize, configure, operate, and setUp gives each test a fresh
 * English one from it. tearDown finalizes that agency and clears the current one, so no test sees
 * another's. operationType builds a bare USER operation type whose id alone selects what the
 * agency looks up.
 */
package oracle.iam.platform.canonic.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import oracle.iam.platform.canonic.agentry.Actor;
import oracle.iam.platform.canonic.agentry.Agency;
import oracle.iam.platform.canonic.agentry.Agent;
import oracle.iam.platform.canonic.model.Attribute;
import oracle.iam.platform.canonic.model.EntityType;
import oracle.iam.platform.canonic.model.Form;
import oracle.iam.platform.canonic.model.OperationType;
import oracle.iam.platform.canonic.model.Operator;
import oracle.iam.platform.canonic.model.Step;
import oracle.iam.platform.canonic.utils.ConfigurationException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The agency start: agents, their configuration, and the actors of the operations. */
public class AgencyTest {

  /**
   * Package name passed to setResources; EventTest and TranslationTest start their agencies with
   * it too.
   */
  static final String RESOURCES = "oracle.iam.platform.canonic.sample.resources";

  private Agency agency;

  /** Builds the agency the way a console page does. */
  static Agency start(final Locale locale) {
    // The time zone is fixed to UTC, so results do not depend on the machine running the tests.
    final Agency agency = new Agency(locale, TimeZone.getTimeZone("UTC"));
    agency.setResources(RESOURCES);
    agency.initialize();
    agency.configure();
    final Operator operator = new Operator();
    operator.setId("admin");
    // operate creates the agents for this operator; calling it again, as
    // startCreatesOneAgentPerAgentType does, replaces them with new ones.
    agency.operate(operator);
    return agency;
  }

  /**
   * Only the id and a USER entity type are set; the agency finds the configured operation type
   * from these, as the CREATE, DELETE and BROKEN tests rely on.
   */
  static OperationType operationType(final String id) {
    final EntityType user = new EntityType();
    user.setId("USER");
    final OperationType operationType = new OperationType(user);
    operationType.setId(id);
    return operationType;
  }

  @Before
  public void setUp() {
    agency = start(Locale.ENGLISH);
  }

  @After
  public void tearDown() {
    agency.finalize();
    // rid clears the current agency, which a test may have set or produced through Agency.get.
    Agency.rid();
  }

  @Test
  public void startCreatesOneAgentPerAgentType() {
    final List<Agent> agents = agency.getAgents();
    // Two agent types, CANONIC and SAMPLE, each get one agent of their own class.
    assertEquals(2, agents.size());
    assertEquals(Agent.CANONIC.class, agency.getAgent("CANONIC").getClass());
    final Agent sample = agency.getAgent("SAMPLE");
    assertEquals(SampleAgent.class, sample.getClass());
    assertNotNull(sample.getConfiguration());
    assertEquals("User login", sample.getTranslation().getString("Attribute[LOGIN].name"));
    final List<OperationType> operationTypes = agency.getConfigured(OperationType.class);
    // Three operation types are configured, with CREATE first in order.
    assertEquals(3, operationTypes.size());
    assertEquals("CREATE", operationTypes.get(0).getId());
    // DELETE resolves to the SAMPLE agent, so a lookup by operation type finds the agent that
    // configures it.
    assertSame(sample, agency.getAgent(operationType("DELETE")));

    // Operating again with the same operator leaves the old SAMPLE agent with no configured
    // operation types and returns a new agent by id.
    agency.operate(agency.getOperator());
    assertTrue(sample.getConfigured(OperationType.class).isEmpty());
    assertNotSame(sample, agency.getAgent("SAMPLE"));
  }

  @Test
  public void currentAgencyIsSetAndRid() {
    // After rid, get produces a new agency that already has its CANONIC agent; the test finalizes
    // it itself, as tearDown handles only the field.
    Agency.set(agency);
    assertSame(agency, Agency.get());
    Agency.rid();
    final Agency produced = Agency.get();
    assertNotSame(agency, produced);
    assertNotNull(produced.getAgent("CANONIC"));
    produced.finalize();
  }

  @Test
  public void configureFillsReferencesFromTheConfiguration() {
    // The operation's name comes from the translation, and its actor type and form come from
    // references in the configuration.
    final Actor<? extends Agent> actor = agency.getActor(operationType("CREATE"));
    final OperationType operationType = actor.getOperation().getOperationType();
    assertEquals("Label create", operationType.getName());
    assertEquals("CANONIC", operationType.getActorType().getId());
    // The first step's first argument is a Form whose first element is the LOGIN attribute.
    final Form form = (Form)actor.getOperation().getSteps().first().getArguments().get(0);
    final Attribute login = (Attribute)form.getElements().get(0);
    assertEquals("Login", login.getName());
  }

  @Test
  public void referenceToNothingConfiguredFails() {
    try {
      // BROKEN refers to a Form with no configuration under its identity, so getActor throws
      // ConfigurationException.
      agency.getActor(operationType("BROKEN"));
      fail();
    }
    catch (final ConfigurationException ce) {
      assertTrue(ce.getMessage(), ce.getMessage().startsWith("Cannot configure Form"));
      assertTrue(ce.getMessage(), ce.getMessage().endsWith("nothing is configured under its identity."));
    }
  }

  @Test
  public void actorWalksTheStepsOfItsOperation() {
    final Actor<? extends Agent> actor = agency.getActor(operationType("CREATE"));
    assertEquals(Actor.CANONIC.class, actor.getClass());
    final List<Step> steps = actor.getOperation().getSteps();
    // prepare comes before any walking; it puts the actor on the first step, IDENTITY, which has
    // no previous step.
    actor.prepare();
    assertTrue(actor.isPrepared());
    assertEquals("IDENTITY", actor.getStep().getId());
    assertFalse(actor.canPrevious());
    actor.next();
    assertEquals("CONTACT", actor.getStep().getId());
    // Moving on marks the step left behind as taken.
    assertTrue(actor.isTaken(steps.get(0)));
    actor.previous();
    assertEquals("IDENTITY", actor.getStep().getId());
    // take jumps straight to the third and last step, SUMMARY, which counts as taken only after
    // perform.
    actor.take(steps.get(2));
    assertEquals("SUMMARY", actor.getStep().getId());
    assertFalse(actor.canNext());
    assertFalse(actor.isTaken());
    actor.perform();
    assertTrue(actor.isPerformed());
    assertTrue(actor.isTaken(steps.get(2)));

    // reset returns to the first step and clears the taken marks; cancel then leaves no current
    // step.
    actor.reset();
    assertTrue(actor.isReset());
    assertFalse(actor.isTaken(steps.get(0)));
    assertEquals("IDENTITY", actor.getStep().getId());
    actor.cancel();
    assertTrue(actor.isCanceled());
    assertEquals(null, actor.getStep());

    // A step of another operation is rejected with an IllegalArgumentException whose message is
    // the argument's name.
    final Step other = agency.getActor(operationType("DELETE")).getOperation().getSteps().first();
    try {
      actor.take(other);
      fail();
    }
    catch (final IllegalArgumentException iae) {
      assertEquals("step", iae.getMessage());
    }
  }
}
