/*
 * Lists the four ways to join criteria, each with a negated form, and lets each constant print
 * itself to XML and look up its localized text.
 */
package oracle.iam.platform.canonic.model;

import java.util.Locale;

import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.io.XmlPrintWriter;
import oracle.iam.platform.utils.io.XmlPrintable;

public
enum Conjunction implements XmlPrintable {
  AND,
  NOT_AND,
  OR,
  NOT_OR;

  /**
   * For OR the key is xname followed by [OR].text.
   */
  public String getText(Locale locale) {
    // retrieve the bundle and get resources
    String key = this.xname + "[" + this + "].text";
    return __.getProperty(locale, key);
  }

//////////////////////////////////////////////////////////////////////////////
  // implemented XmlPrintable
  //////////////////////////////////////////////////////////////////////////////
  private String      xname            = Xml.getName(this);
  
  @Override
  public void xprint(XmlPrintWriter os) {
    xprint(os, this.xname);
  }

  @Override
  public void xprint(XmlPrintWriter os, String name) {
    // Writes the constant name as the element content.
    os.xprint(toString(), name);
  }

}
