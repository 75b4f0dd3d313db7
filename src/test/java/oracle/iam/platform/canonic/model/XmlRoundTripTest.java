/*
 * Checks that configuration objects built from an XML element print back through xprint to XML
 * that parses into an equal object and prints the same text again. The two static helpers carry
 * each round trip: parse turns a string into its DOM root element, and print renders an
 * XmlPrintable into a string. The tests cover an attribute with value limits and comparators, map
 * content whose values must keep their Java classes, single fields of several types, and a SECRET
 * value that must not appear in print.
 */
package oracle.iam.platform.canonic.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import oracle.iam.platform.canonic.base.AutoSubmit;
import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.io.XmlPrintWriter;
import oracle.iam.platform.utils.io.XmlPrintable;

import org.junit.Test;
import org.w3c.dom.Element;

/** A configuration object read from XML prints back as the same XML. */
public class XmlRoundTripTest {

  /**
   * Encodes as UTF-8 before parsing, so non-ASCII text in a test document reaches the parser
   * unchanged; only the root element is returned, as each constructor under test reads from it.
   */
  static Element parse(final String xml) throws Exception {
    return Xml.getDocument(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
  }

  static String print(final XmlPrintable printable) {
    final StringWriter buffer = new StringWriter();
    // Each call writes to a fresh buffer, so the result holds only this object's XML.
    printable.xprint(new XmlPrintWriter(buffer));
    return buffer.toString();
  }

  @Test
  public void attributeWithValuesAndComparatorsReadsBackEqual() throws Exception {
    // The &amp; in the string content is an XML escape; after parsing, the value holds a plain
    // ampersand, as asserted below.
    final Attribute attribute = new Attribute(parse(
        "<Attribute sorter=\"true\"><Id>LOGIN</Id><Name>Login</Name>"
      + "<Values minLimit=\"1\" maxLimit=\"2\"><DataType>TEXT</DataType>"
      + "<Comparators><Comparator>EQUALS</Comparator><Comparator>CONTAINS</Comparator></Comparators>"
      + "<Value><Id>v</Id><String>jdoe &amp; co</String><Comparator>CONTAINS</Comparator></Value></Values></Attribute>"));
    final String xml = print(attribute);
    final Attribute back = new Attribute(parse(xml));

    assertEquals(attribute, back);
    // Printing the read-back object must give the very same text, so the printed form is stable
    // after one round trip and not only equal in content.
    assertEquals(xml, print(back));
    // clone(true) through the AutoSubmit view must yield an object equal to its source.
    final AutoSubmit copy = ((AutoSubmit)back).clone(true);
    assertEquals(back, copy);
    assertEquals("Login", back.getName());
    assertEquals(1, back.getValues().getMinLimit());
    assertEquals(2, back.getValues().getMaxLimit());
    assertArrayEquals(new Comparator[] {Comparator.EQUALS, Comparator.CONTAINS}, back.getValues().getComparators());
    final Value value = (Value)back.getValues().get(0);
    assertEquals("jdoe & co", value.get());
    assertEquals(Comparator.CONTAINS, value.getComparator());
  }

  @Test
  public void entityWithMapContentKeepsValueClasses() throws Exception {
    final HashMap<String, Object> map = new HashMap<String, Object>();
    map.put("LOOKUP_QUERY_STRING", "select * from T");
    map.put("SEARCH_CRITERIA_REQUIRED", Boolean.FALSE);
    final Entity entity = new Entity();
    entity.setId("lookup");
    entity.set(map);

    final String xml = print(entity);
    final Entity back = new Entity(parse(xml));

    assertEquals(entity, back);
    assertEquals(xml, print(back));
    final HashMap<?, ?> content = (HashMap<?, ?>)back.get();
    // Equal maps show both keys and values survive the round trip, read back as a HashMap.
    assertEquals(map, content);
    // Boolean.FALSE must come back as a Boolean rather than as its text.
    assertEquals(Boolean.class, content.get("SEARCH_CRITERIA_REQUIRED").getClass());
    assertFalse((Boolean)content.get("SEARCH_CRITERIA_REQUIRED"));
  }

  @Test
  public void printedObjectsKeepWhatTheyRead() throws Exception {
    final Entrypod pod = new Entrypod(parse("<Entrypod><Handler>oracle.iam.platform.canonic.model.PeopleCursor</Handler></Entrypod>"));
    assertEquals(pod.getHandler(), new Entrypod(parse(print(pod))).getHandler());

    final OperationType operationType = new OperationType(parse("<OperationType><Id>CREATE</Id><Icon>create.png</Icon></OperationType>"));
    assertEquals("create.png", new OperationType(parse(print(operationType))).getIcon());

    // maxLength on Values and the changed flag on a Value are XML attributes; each must survive
    // print and parse.
    final Values values = new Values(parse("<Values maxLength=\"8\"><Value changed=\"true\"><String>jdoe</String></Value></Values>"));
    final Values back = new Values(parse(print(values)));
    assertEquals(8, back.getMaxLength());
    assertTrue(((Value)back.get(0)).isChanged());
  }

  @Test
  public void aSecretValueIsNotPrinted() throws Exception {
    // With DataType SECRET the value is expected to print as an empty secret element, and its
    // clear text must appear nowhere in the output.
    final String xml = print(new Values(parse("<Values><DataType>SECRET</DataType><Value><String>s3cret</String></Value></Values>")));
    assertTrue(xml, xml.contains("<secret/>"));
    assertFalse(xml, xml.contains("s3cret"));
  }
}
