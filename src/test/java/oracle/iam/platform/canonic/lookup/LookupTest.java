/*
 * Runs entity lookups end to end on an in-memory H2 database. The class setup fills two tables and
 * brings up an agency from the lookup resources. Each test then asks the agency for an actor of
 * the USER entity type, fills its criteria, performs it and compares the rows found.
 */
package oracle.iam.platform.canonic.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import oracle.iam.configservice.impl.CustomizableLookupQueryImpl;
import oracle.iam.platform.canonic.agentry.Actor;
import oracle.iam.platform.canonic.agentry.Agency;
import oracle.iam.platform.canonic.agentry.GenericEntityLookupActor;
import oracle.iam.platform.canonic.base.Cursor;
import oracle.iam.platform.canonic.base.NoteException;
import oracle.iam.platform.canonic.model.Attribute;
import oracle.iam.platform.canonic.model.Comparator;
import oracle.iam.platform.canonic.model.Entry;
import oracle.iam.platform.canonic.model.EntityType;
import oracle.iam.platform.canonic.model.OperationType;
import oracle.iam.platform.canonic.model.Operator;
import oracle.iam.platform.canonic.model.Result;
import oracle.iam.platform.canonic.model.Value;
import oracle.iam.platform.canonic.utils.Finders;
import oracle.iam.platform.context.ContextManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Entity lookups through the lookup plug-in, on an in-memory database. */
public class LookupTest {

  private static Agency agency;

  @BeforeClass
  public static void setUp() throws Exception {
    // Set before anything reads it. DB_CLOSE_DELAY=-1 keeps the named in-memory database alive
    // once this setup connection closes, so later connections to the same URL still see the
    // tables.
    System.setProperty(CustomizableLookupQueryImpl.URL, "jdbc:h2:mem:lookup;DB_CLOSE_DELAY=-1");
    try (Connection connection = DriverManager.getConnection(System.getProperty(CustomizableLookupQueryImpl.URL));
         Statement statement = connection.createStatement()) {
      statement.execute("create table USR (USR_LOGIN varchar(20), USR_NAME varchar(40), USR_ORG varchar(10))");
      // Three users are in ENG and one, abel, is in OPS; the rows the tests expect follow from
      // this data.
      statement.execute("insert into USR values ('abby', 'Abby Adams', 'ENG'), ('abel', 'Abel Baker', 'OPS'),"
                      + " ('bob', 'Bob Brown', 'ENG'), ('carl', 'Carl Cobb', 'ENG')");
      statement.execute("create table LOOKUP_USER_ORGANIZATION (USER_KEY varchar(20), ATTRIBUTE_NAME varchar(20), ATTRIBUTE_VALUE varchar(20))");
      // The organization data of user key u1: its ORG is OPS.
      statement.execute("insert into LOOKUP_USER_ORGANIZATION values ('u1', 'ORG', 'OPS')");
    }
    // The agency is initialized, configured and set operating, in this order, before any test asks
    // it for an actor.
    agency = new Agency(Locale.ENGLISH, TimeZone.getTimeZone("UTC"));
    agency.setResources("oracle.iam.platform.canonic.lookup.resources");
    agency.initialize();
    agency.configure();
    agency.operate(new Operator());
  }

  @AfterClass
  public static void tearDown() {
    agency.finalize();
    Agency.rid();
  }

  /**
   * Returns the agency's actor for the operation id on entity type USER, under the parent's actor,
   * or at the top when the parent is null.
   */
  static Actor<?> actor(final String id, final Actor<?> parent) {
    final EntityType user = new EntityType();
    user.setId("USER");
    final OperationType operationType = new OperationType(user);
    operationType.setId(id);
    return agency.getActor(operationType, parent);
  }

  static List<String> found(final Cursor<Result> cursor) {
    final List<String> found = new ArrayList<String>();
    // Moves the cursor to each index in turn and records each entry's entity as id=text.
    for (int index = 0; index < cursor.size(); index++) {
      cursor.setIndex(index);
      final Entry entry = (Entry)cursor.get();
      found.add(entry.getEntity().getId() + "=" + entry.getEntity().getText());
    }
    return found;
  }

  static void criterion(final Actor<?> actor, final String id, final String text, final Comparator comparator) {
    // Sets the first value of the step's attribute that has the id, together with its comparator.
    final Value value = (Value)Finders.getAttribute(actor.getStep(), id).getValues().get(0);
    value.set(text);
    value.setComparator(comparator);
  }

  @Test
  public void searchThroughTheSelectAttribute() {
    final Actor<?> actor = actor("FIND", null);
    actor.prepare();
    final Attribute select = (Attribute)actor.getStep().getArguments().get(0);
    assertEquals("SELECT", select.getId());
    ((Value)select.getValues().get(0)).set("ab*");
    // The select value ab* finds the two logins that start with ab, in table order.
    assertEquals("[abby=Abby Adams, abel=Abel Baker]", found(actor.perform()).toString());
    ((Value)select.getValues().get(0)).set("");
    // An empty select value restricts nothing, so all four rows come back.
    assertEquals(4, found(actor.perform()).size());
  }

  @Test
  public void searchThroughTheCriteriaNarrowedByTheParentsForm() {
    final Actor<?> parent = actor("PICK", null);
    parent.prepare();
    final Actor<?> actor = actor("SEARCH", parent);
    actor.prepare();
    criterion(actor, "USR_LOGIN", "b", Comparator.CONTAINS);
    // abel also contains b, yet it is expected absent; as the only OPS row, it is the one the
    // parent's form narrows away.
    assertEquals("[abby=Abby Adams, bob=Bob Brown]", found(actor.perform()).toString());
    // An empty CONTAINS criterion no longer restricts, which leaves USR_NAME EQUALS to pick the
    // single row.
    criterion(actor, "USR_LOGIN", "", Comparator.CONTAINS);
    criterion(actor, "USR_NAME", "Carl Cobb", Comparator.EQUALS);
    assertEquals("[carl=Carl Cobb]", found(actor.perform()).toString());
  }

  @Test
  public void displayValueOfASavedKeyForTheUsersOrganization() {
    ContextManager.setUserPreference(ContextManager.USERDETAILS.KEY.getKey(), "u1");
    // ${ORGANIZATION_DATA:ORG} becomes OPS, the ORG of user key u1, so the query keeps only abel's
    // row, and the save value abel gives the display value Abel Baker.
    assertEquals("Abel Baker", GenericEntityLookupActor.getDisplayFieldNameValue(null, null,
        "select USR_LOGIN, USR_NAME from USR where USR_ORG like '${ORGANIZATION_DATA:ORG}'", "USR_NAME", "USR_LOGIN", "abel"));
    // bob is in ENG, outside the query's rows, so there is no display value.
    assertEquals(null, GenericEntityLookupActor.getDisplayFieldNameValue(null, null,
        "select USR_LOGIN, USR_NAME from USR where USR_ORG like '${ORGANIZATION_DATA:ORG}'", "USR_NAME", "USR_LOGIN", "bob"));
  }

  @Test
  public void definitionWithoutSaveFieldIsRefused() {
    try {
      // The BROKEN lookup's definition is refused in prepare with a NoteException.
      actor("BROKEN", null).prepare();
      fail();
    }
    catch (final NoteException ne) {
      assertEquals("The lookup definition lacks its query, display field or save field.", ne.getMessage());
    }
  }
}
