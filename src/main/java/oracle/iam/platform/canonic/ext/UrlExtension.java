package oracle.iam.platform.canonic.ext;

import oracle.iam.platform.canonic.model.Target;
import oracle.iam.platform.utils.SuperObject;
import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.io.XmlPrintWriter;

import org.w3c.dom.Element;

////////////////////////////////////////////////////////////////////////////////
// Class UrlExtension
// ~~~~~ ~~~~~~~~~~~~
/**
 ** The representation of an <code>Extension</code> that carries an URL.
 */
public class UrlExtension extends SuperObject implements Extension {

  /**
   * Public and assignable; set once from the element in the constructor.
   */
  public String url;

  ////////////////////////////////////////////////////////////////////////////
  // Constructors
  ////////////////

  /**
   ** Constructs an {@link UrlExtension}.
   **
   ** @param  element               the initializer {@link Element} for the
   **                               <code>UrlExtension</code> object.
   */
  public UrlExtension(final Element element) {
    // Read from the "Url" child of the given element.
    this.url = Xml.getElement(element, "Url");
  }

  ////////////////////////////////////////////////////////////////////////////
  // Accessor Methods
  ////////////////////

  @Override
  public boolean isTargeted(final Target ... targets) {
    // Every call answers true, with any targets or none, so this extension applies everywhere.
    return true;
  }

  /**
   ** The identifying URI of this <code>UrlExtension</code>.
   **
   ** @param  targets       the {@link Target}s to print to the XML output.
   **
   ** @return               the identifying URI of this
   **                       <code>UrlExtension</code>.
   */
  public String getUrl(final Target ... targets) {
    // Besides returning the URL, each call writes the given targets to the shared Xml.out stream.
    Xml.out.xprint(targets);
    return this.url;
  }

  /**
   ** Send the XML related properties this Object to the specified stream
   ** receiver.
   ** <p>
   ** This method is there to allow base class overrides to generate the
   ** complete XML stanza to send in one step.
   **
   ** @param out                the XML stream receiver.
   */
  @Override
  protected void xprintb(XmlPrintWriter out) {
    super.xprintb(out);
    out.xprint(getUrl(), "Url");
  }
}
