/*
 * Checks the style an Agency and its SAMPLE agent compute for an attribute from CSS rules matched
 * by its type name, style class and style id. The agency's style gives black, 16px and bold, while
 * the agent's has blue, the same 16px, and 3 properties in all. A new Form, which no rule matches,
 * gets null rather than an empty map.
 */
package oracle.iam.platform.canonic.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Locale;
import java.util.Map;

import oracle.iam.platform.canonic.agentry.Agency;
import oracle.iam.platform.canonic.model.Attribute;
import oracle.iam.platform.canonic.model.Form;

import org.junit.Test;
import org.w3c.dom.css.CSSValue;

/** The style of a styleable object, from Agency.css and the agent's .css. */
public class StyleTest {

  @Test
  public void styleMergesNameClassAndIdRulesTheAgentsLast() {
    final Agency agency = AgencyTest.start(Locale.ENGLISH);
    final Attribute attribute = new Attribute();
    attribute.setStyleClass("big");
    attribute.setStyleId("login");

    final Map<String, CSSValue> agencyStyle = agency.getStyle(attribute);
    assertEquals("black", agencyStyle.get("color").getCssText());
    assertEquals("16px", agencyStyle.get("font-size").getCssText());
    assertEquals("bold", agencyStyle.get("font-weight").getCssText());

    final Map<String, CSSValue> style = agency.getAgent("SAMPLE").getStyle(attribute);
    assertEquals("blue", style.get("color").getCssText());
    assertEquals("16px", style.get("font-size").getCssText());
    assertEquals(3, style.size());

    assertNull(agency.getAgent("SAMPLE").getStyle(new Form()));
    // This class has no tearDown, so the test finalizes and clears its own agency.
    agency.finalize();
    Agency.rid();
  }
}
