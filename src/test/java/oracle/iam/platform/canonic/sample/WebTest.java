/*
 * Runs console helpers inside the mock JSF context that AbstractJsfTestCase sets up before each
 * test: date formatting by the view's locale, session and request access, and redirects. The mock
 * facesContext, session, request, response and externalContext are fields of the base class, and
 * the helpers under test reach them without being passed them.
 */
package oracle.iam.platform.canonic.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

import oracle.iam.platform.canonic.agentry.Actor;
import oracle.iam.platform.canonic.agentry.Agency;
import oracle.iam.platform.canonic.base.DataType;
import oracle.iam.platform.canonic.utils.CanonicServletRequestParameter;
import oracle.iam.platform.canonic.utils.CanonicUserSession;
import oracle.iam.platform.canonic.utils.OperationRedirector;
import oracle.iam.platform.utils.I18nUtils;

import org.apache.myfaces.test.base.junit4.AbstractJsfTestCase;
import org.apache.myfaces.test.mock.MockHttpServletResponse;
import org.junit.Test;

/** The console's web jobs, inside the JSF container's mocks. */
public class WebTest extends AbstractJsfTestCase {

  @Test
  public void datesAreFormattedInTheViewsLocale() throws Exception {
    final Agency agency = AgencyTest.start(Locale.ENGLISH);
    final Actor<?> actor = agency.getActor(AgencyTest.operationType("CREATE"));
    facesContext.getViewRoot().setLocale(Locale.FRENCH);
    assertEquals(Locale.FRENCH, actor.getLocale());
    // The actor takes its locale from the view root, so changing it between calls changes the
    // output; the text is read as yyyy-MM-dd.
    final String french = actor.processDateAttributeValue("2024-03-05", DataType.DATE_ONLY);
    assertTrue(french, french.contains("mars"));
    facesContext.getViewRoot().setLocale(Locale.US);
    assertEquals("Mar 5, 2024", actor.processDateAttributeValue("2024-03-05", DataType.DATE_ONLY));
    // A Date with a null data type formats as date and time, the same as I18nUtils with no zone;
    // 0L with DATE_ONLY gives a different text.
    final String dateTime = actor.processDateAttributeValue(new Date(0L), null);
    assertEquals(I18nUtils.formatDateTime(new Date(0L), Locale.US, null), dateTime);
    assertNotEquals(actor.processDateAttributeValue(0L, DataType.DATE_ONLY), dateTime);
    // With +05:30 the epoch prints as 5:30 AM; the locale data may put a narrow no-break space
    // (U+202F) before AM, replaced here so the comparison holds.
    assertEquals("Jan 1, 1970, 5:30:00 AM", I18nUtils.formatDateTime(new Date(0L), Locale.US, "+05:30").replace('\u202f', ' '));
    try {
      actor.processDateAttributeValue("05/03/2024", DataType.DATE_ONLY);
      fail();
    }
    catch (final ParseException pe) {
      // not yyyy-MM-dd
    }
    agency.finalize();
    Agency.rid();
  }

  @Test
  public void sessionAndRequestValuesAreRead() {
    // CanonicUserSession stores into the mock session, so the value is visible there directly; rid
    // removes it.
    CanonicUserSession.set("console", "ADMIN");
    assertEquals("ADMIN", session.getAttribute("console"));
    assertEquals("ADMIN", CanonicUserSession.get("console"));
    CanonicUserSession.rid("console");
    assertNull(CanonicUserSession.get("console"));

    request.addParameter("OP_TYPE", "CREATE");
    assertEquals("CREATE", CanonicServletRequestParameter.get("OP_TYPE"));
  }

  /** A response of its own for each redirect, as each request has. */
  private void newResponse() {
    // Without a fresh response, the next check would read the Location header of the earlier
    // redirect.
    response = new MockHttpServletResponse();
    externalContext.setResponse(response);
  }

  @Test
  public void operationsAreRedirected() {
    // The context path prefixes console targets; SELF maps to Self.jspx, with the operation,
    // entity type and target id as parameters.
    request.setContextPath("/identity");
    OperationRedirector.redirectOperation("SELF", "CREATE", "USER", "42");
    assertEquals("/identity/faces/pages/Self.jspx?OP_TYPE=CREATE&E_TYPE=USER&T_ID=42", response.getHeader("Location"));
    // A redirect marks the faces response complete.
    assertTrue(facesContext.getResponseComplete());

    newResponse();
    OperationRedirector.redirectOperation("/faces/pages/Home.jspx");
    assertEquals("/identity/faces/pages/Home.jspx", response.getHeader("Location"));
    newResponse();
    // An absolute target is used as given, with no context path.
    OperationRedirector.redirectOperationWithAbsolutePath("http://localhost/help");
    assertEquals("http://localhost/help", response.getHeader("Location"));

    try {
      // An unknown console name fails with a RuntimeException naming it.
      OperationRedirector.redirectOperation("GUEST", "CREATE", "USER", null);
      fail();
    }
    catch (final RuntimeException re) {
      assertEquals("Invalid console for redirection [GUEST]", re.getMessage());
    }
  }
}
