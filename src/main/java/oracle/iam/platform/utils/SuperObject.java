package oracle.iam.platform.utils;

import oracle.iam.platform.utils.io.XmlPrintWriter;
import oracle.iam.platform.utils.io.XmlPrintable;

/**
 * The root of the platform objects: an object that knows its XML name and
 * prints itself as XML, from its attributes ({@link #xatts()}) and its body
 * ({@link #xprintb(XmlPrintWriter)}).
 */
public class SuperObject implements java.lang.Cloneable, XmlPrintable {

  /** The XML name of this object: the simple name of its class. */
  protected final String xname = Xml.getName(this);

  /**
   * Tells whether two objects, either of which may be null, are equal.
   */
  public static boolean equal(final Object a, final Object b) {
    return (a == null) ? (b == null) : a.equals(b);
  }

  /**
   * Returns the XML attributes of this object; the root has none.
   *
   * @return the XML attributes (not starting or trailing with space)
   */
  protected String xatts() {
    return "";
  }

  /**
   * Joins XML attributes with single spaces, skipping null or empty parts.
   */
  protected static String xatts(final String... xatts) {
    final StringBuilder buffer = new StringBuilder();
    if (xatts != null) {
      for (final String part : xatts) {
        if ((part == null) || part.trim().isEmpty())
          continue;
        if (buffer.length() > 0)
          buffer.append(' ');
        buffer.append(part.trim());
      }
    }
    return buffer.toString();
  }

  /**
   * Prints the XML body of this object; the root has none.
   */
  protected void xprintb(final XmlPrintWriter out) {
  }

  @Override
  public void xprint(final XmlPrintWriter out) {
    xprint(out, xname);
  }

  @Override
  public void xprint(final XmlPrintWriter out, final String name) {
    out.xprintot(name, xatts());
    out.indent();
    xprintb(out);
    out.revert();
    out.xprintct(name);
  }
}
