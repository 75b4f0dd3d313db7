/*
 * Checks the rules of the canonic model's collections, each built from XML through
 * XmlRoundTripTest.parse. It covers unique ids, size limits, deep clones and locking, sorting by
 * typed values, and cursors over nested and paged entries. It also covers finders over an
 * operation tree, notes and their locking, and a ListNotary whose notable vetoes removals.
 */
package oracle.iam.platform.canonic.model;

import static oracle.iam.platform.canonic.model.XmlRoundTripTest.parse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import oracle.iam.platform.canonic.base.Cursor;
import oracle.iam.platform.canonic.base.Intents;
import oracle.iam.platform.canonic.base.Note;
import oracle.iam.platform.canonic.base.NoteException;
import oracle.iam.platform.canonic.base.NoteType;
import oracle.iam.platform.canonic.base.Notes;
import oracle.iam.platform.canonic.base.UncursableException;
import oracle.iam.platform.canonic.base.UnmodifiableException;
import oracle.iam.platform.canonic.ext.UrlExtension;
import oracle.iam.platform.canonic.utils.Finders;
import oracle.iam.platform.canonic.utils.Visitors;
import oracle.iam.platform.utils.MaxLimitException;
import oracle.iam.platform.utils.MinLimitException;
import oracle.iam.platform.utils.notary.CollectionNotary;
import oracle.iam.platform.utils.notary.ListAdapter;
import oracle.iam.platform.utils.notary.ListNotary;

import org.junit.Test;

/** The collections' rules, sorting, cursors, paging, finders, notes and locking. */
public class CollectionsTest {

  /**
   * An operation of type CREATE on USER with a URL extension. Its first step holds a warning note
   * and a form of two attributes, LOGIN with a note and EMAIL; its second step, SUMMARY, is empty.
   */
  static final String OPERATION =
      "<Operation><OperationType><Id>CREATE</Id><EntityType><Id>USER</Id></EntityType>"
    + "<Parameters><Extension className=\"oracle.iam.platform.canonic.ext.UrlExtension\">"
    + "<UrlExtension><Url>/faces/pages/Create.jspx</Url></UrlExtension></Extension></Parameters></OperationType>"
    + "<Steps><Step><Id>IDENTITY</Id><Notes><Note><NoteType>WARNING</NoteType><Text>check</Text></Note></Notes>"
    + "<Arguments><Form><Id>USER_FORM</Id><Elements><Attribute><Id>LOGIN</Id><Name>Login</Name>"
    + "<Notes><Note><Text>required</Text></Note></Notes></Attribute><Attribute><Id>EMAIL</Id><Name>E-mail</Name></Attribute>"
    + "</Elements></Form></Arguments></Step><Step><Id>SUMMARY</Id></Step></Steps></Operation>";

  static String value(final String text) {
    return "<Value><String>" + text + "</String></Value>";
  }

  static Entry entry(final Cursor<?> cursor) {
    return (Entry)cursor.get();
  }

  @Test
  public void collectionsKeepTheirRules() throws Exception {
    try {
      new Steps(parse("<Steps><Step><Id>A</Id></Step><Step><Id>A</Id></Step></Steps>"));
      fail();
    }
    catch (final IllegalArgumentException iae) {
      assertEquals("duplicate step", iae.getMessage());
    }
    try {
      new Intents(parse("<Intents><Intent><Id>GO</Id></Intent><Intent><Id>GO</Id></Intent></Intents>"));
      fail();
    }
    catch (final IllegalArgumentException iae) {
      assertEquals("duplicate intent", iae.getMessage());
    }

    // Built at its maximum of three values, so one more must fail with the limit 3.
    final Values values = new Values(parse("<Values minLimit=\"1\" maxLimit=\"3\">" + value("a") + value("b") + value("c") + "</Values>"));
    try {
      values.add(new Value("d"));
      fail();
    }
    catch (final MaxLimitException mle) {
      assertEquals(3, mle.getLimit());
    }
    // clone(true) gives a copy whose values are its own: clearing the original, and later changing
    // the copy's first value, leave the other unchanged.
    final Values copy = values.clone(true);
    // After clear(1) one value is left, while the copy keeps all three.
    values.clear(1);
    assertEquals(1, values.size());
    assertEquals(3, copy.size());
    try {
      // With only one value left, the minimum, even a removal through an iterator fails with the
      // limit 1.
      final Iterator<Value> iterator = values.iterator();
      iterator.next();
      iterator.remove();
      fail();
    }
    catch (final MinLimitException mle) {
      assertEquals(1, mle.getLimit());
    }
    ((Value)copy.get(0)).set("changed");
    assertEquals("a", ((Value)values.get(0)).get());

    final Targets targets = new Targets(parse("<Targets minLimit=\"1\" maxLimit=\"2\"><Entity><Id>x</Id></Entity><Entity><Id>y</Id></Entity></Targets>"));
    try {
      targets.add(new Entity());
      fail();
    }
    catch (final MaxLimitException mle) {
      assertEquals(2, mle.getLimit());
    }
    // clear() stops at the minimum of one target instead of emptying the collection, and a further
    // remove fails.
    targets.clear();
    assertEquals(1, targets.size());
    try {
      targets.remove(0);
      fail();
    }
    catch (final MinLimitException mle) {
      assertEquals(1, mle.getLimit());
    }

    copy.unmodifiable();
    try {
      copy.remove(0);
      fail();
    }
    catch (final UnmodifiableException ue) {
      assertEquals(3, copy.size());
    }
  }

  @Test
  public void sortableCollectionsSortEvenWhenUnmodifiable() throws Exception {
    // AGE is a NUMBER, so it sorts numerically: descending gives 10, 9, 2, that is b, a, c. As
    // text it would have been 9, 2, 10.
    final Results results = new Results(parse("<Results sortable=\"true\"><Sort><Id>AGE</Id><Order>DESCENDING</Order></Sort>"
      + age("a", "9") + age("b", "10") + age("c", "2") + "</Results>"));
    // Locked first, and sort still reorders it.
    results.unmodifiable();
    results.sort();
    final List<String> ids = new ArrayList<String>();
    for (final Result result : results)
      ids.add(((Entry)result).getId());
    assertEquals("[b, a, c]", ids.toString());

    // Parsed with pear before apple and never modifiable, yet apple comes first, so the order
    // holds without any call to sort.
    final Options options = new Options(parse("<Options sortable=\"true\" modifiable=\"false\">"
      + "<Sort><StyleClass>SortOptions</StyleClass></Sort>"
      + "<Option><String>pear</String></Option><Option><String>apple</String></Option></Options>"));
    assertEquals("apple", ((Option)options.get(0)).get());
  }

  static String age(final String id, final String age) {
    return "<Entry><Id>" + id + "</Id><Fields><Attribute sorter=\"true\"><Id>AGE</Id>"
         + "<Values><DataType>NUMBER</DataType>" + value(age) + "</Values></Attribute></Fields></Entry>";
  }

  @Test
  public void cursorWalksAHierarchicalCollection() throws Exception {
    final Entrypod pod = new Entrypod(parse("<Entrypod hierarchical=\"true\"><Entry><Id>parent</Id>"
      + "<Entry><Id>child</Id></Entry></Entry><Entry><Id>other</Id></Entry></Entrypod>"));
    final Cursor<Entry> cursor = pod.cursor();
    // The cursor counts only the two top-level entries; enter moves into the current entry's
    // children at depth 1, and leave returns to the entry it left from.
    assertEquals(2, cursor.size());
    cursor.setIndex(0);
    assertEquals("parent", entry(cursor).getId());
    assertTrue(cursor.isContainer());
    cursor.enter();
    cursor.setIndex(0);
    assertEquals("child", entry(cursor).getId());
    assertEquals(1, cursor.depth());
    cursor.leave();
    assertEquals(0, cursor.getIndex());
    // Index 2 lies past the two top-level entries, so nothing is available there.
    cursor.setIndex(2);
    assertFalse(cursor.isAvailable());

    try {
      new Entrypod(parse("<Entrypod cursable=\"false\"/>")).cursor();
      fail();
    }
    catch (final UncursableException ue) {
      // refused
    }
  }

  @Test
  public void paginableEntrypodWalksThePagesItsHandlerFetches() throws Exception {
    final PaginableEntrypod pod = new PaginableEntrypod(parse(
        "<PaginableEntrypod><Handler>oracle.iam.platform.canonic.model.PeopleCursor</Handler></PaginableEntrypod>"));
    // The handler class named in the XML becomes the pod's cursor and is handed the pod.
    final PeopleCursor cursor = (PeopleCursor)pod.cursor();
    assertSame(pod, cursor.entrypod);
    // With pages of two, the five people take pages 0 to 1, 2 to 3 and 4 to 5, where index 5 ends
    // the list, hence three fetches. The loop stops at the first unavailable index.
    cursor.setPageSize(2);
    final List<String> ids = new ArrayList<String>();
    for (int index = 0; ; index++) {
      cursor.setIndex(index);
      if (!cursor.isAvailable())
        break;
      ids.add(entry(cursor).getEntity().getId());
    }
    assertEquals(PeopleCursor.PEOPLE, ids);
    assertEquals(3, cursor.fetches);
    assertSame(cursor, pod.cursor());
  }

  @Test
  public void findersFindAnywhereInTheTree() throws Exception {
    final Operation operation = new Operation(parse(OPERATION));
    assertEquals("E-mail", Finders.getAttribute(operation, "EMAIL").getName());
    assertEquals("SUMMARY", Finders.getIdable(operation, Step.class, "SUMMARY").getId());
    // Finders match on both class and id: SUMMARY is a Step, not a Form.
    assertNull(Finders.getIdable(operation, Form.class, "SUMMARY"));
    assertEquals("LOGIN", ((Attribute)Finders.getVisitable(operation, String.class, "name", "Login")).getId());
  }

  @Test
  public void notesAreCarriedRiddenAndLocked() throws Exception {
    final Note note = new Note(NoteType.ERROR);
    note.setText("failed");
    // The exception takes its message from the note's text. Its notes refuse additions, while the
    // note given keeps its own modifiability.
    final NoteException exception = new NoteException(new Notes(note));
    assertEquals("failed", exception.getMessage());
    try {
      exception.getNotes().add(new Note());
      fail();
    }
    catch (final UnmodifiableException ue) {
      assertTrue(note.isModifiable());
    }
    try {
      // The note returned by the exception is locked, and the failed change leaves the note's text
      // as it was.
      new NoteException(note).getNote().setText("changed");
      fail();
    }
    catch (final UnmodifiableException ue) {
      assertEquals("failed", note.getText());
    }

    final Operation operation = new Operation(parse(OPERATION));
    final Step step = operation.getSteps().first();
    // ridNotes drops the notes of the step and of the attributes inside it.
    Visitors.ridNotes(step);
    assertNull(step.getNotes());
    assertNull(Finders.getAttribute(operation, "LOGIN").getNotes());

    // unmodifiable locks the whole tree, down to each attribute's name.
    Visitors.unmodifiable(operation);
    try {
      Finders.getAttribute(operation, "EMAIL").setName("Mail");
      fail();
    }
    catch (final UnmodifiableException ue) {
      assertEquals("E-mail", Finders.getAttribute(operation, "EMAIL").getName());
    }
  }

  @Test
  public void operationTypeGivesItsUrlExtension() throws Exception {
    final OperationType operationType = new Operation(parse(OPERATION)).getOperationType();
    // The extension parsed from the operation type's Parameters is a UrlExtension with the page's
    // URL.
    assertEquals("/faces/pages/Create.jspx", ((UrlExtension)operationType.getExtension()).getUrl());
  }

  /**
   * The timeout ends the test if an iterator keeps handing back a vetoed element.
   */
  @Test(timeout = 10000)
  public void aRemovalTheNotableVetoesLeavesTheElementAndGoesOn() {
    final ListNotary<String> list = new ListNotary<String>(new ListAdapter<String>() {
      @Override
      public boolean beforeRemoving(final CollectionNotary<String> notary, final String element) {
        return !element.equals("kept");
      }
    }, new ArrayList<String>(Arrays.asList("kept", "a", "kept", "b")));
    // Both kept elements are vetoed and stay while a goes, leaving kept, kept, b.
    assertTrue(list.removeAll(Arrays.asList("kept", "a")));
    assertEquals(Arrays.asList("kept", "kept", "b"), list);
    // Only b is outside the given list, so it alone is removed.
    assertTrue(list.retainAll(Arrays.asList("kept")));
    assertEquals(Arrays.asList("kept", "kept"), list);
  }
}
