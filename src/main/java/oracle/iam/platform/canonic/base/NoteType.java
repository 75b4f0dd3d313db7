/*
 * Enumerates note kinds such as errors and warnings and prints each as XML text. getText reads a
 * localized label from the package bundle under a key like N[WARNING].text for XML name N. When
 * the key is missing, a warning is logged and null is returned.
 */
package oracle.iam.platform.canonic.base;

import java.util.Locale;

import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.io.XmlPrintWriter;
import oracle.iam.platform.utils.io.XmlPrintable;

/** An enumeration of constants differentiating different note
 *  types.
 *
 *  
 *  @see     Canonic
 *  @see     Note
 *  @see     __
 */

public enum NoteType
       implements XmlPrintable {

    VOID,
    ERROR,
    WARNING,
    INFORMATION,
    CONFIRMATION
    ;

    // accessors

    public String getText(final Locale locale) {
        final String key = this.xname
                           + "[" + this + "].text";
        return __.getProperty(locale, key);
    }

    /**
     * Set per constant by Xml.getName and used as the default element name in xprint.
     */
    private String xname = Xml.getName(this);

    public void xprint(final XmlPrintWriter out) {
        xprint(out, this.xname);
    }

    public void xprint(final XmlPrintWriter out,
                       final String name) {
        out.xprint(toString(), name);
    }
}
