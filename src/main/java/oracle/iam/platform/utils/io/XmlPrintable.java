package oracle.iam.platform.utils.io;

/**
 * An object that prints itself as XML.
 */
public interface XmlPrintable {

  /** Prints this object as an element named after it. */
  void xprint(XmlPrintWriter out);

  /** Prints this object as an element of the given name. */
  void xprint(XmlPrintWriter out, String name);
}
