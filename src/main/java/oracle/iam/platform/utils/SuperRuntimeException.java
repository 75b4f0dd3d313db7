package oracle.iam.platform.utils;

import oracle.iam.platform.utils.io.XmlPrintWriter;
import oracle.iam.platform.utils.io.XmlPrintable;

/**
 * The root of the platform's unchecked exceptions, printable as XML.
 */
public class SuperRuntimeException extends RuntimeException implements XmlPrintable {

  public SuperRuntimeException(final String message) {
    super(message);
  }

  public SuperRuntimeException(final String message, final Throwable cause) {
    super(message, cause);
  }

  /**
   * Prints the XML body of this exception: its message.
   */
  protected void xprintb(final XmlPrintWriter out) {
    out.xprint(getMessage(), "Message");
  }

  @Override
  public void xprint(final XmlPrintWriter out) {
    xprint(out, Xml.getName(this));
  }

  @Override
  public void xprint(final XmlPrintWriter out, final String name) {
    out.xprintot(name);
    out.indent();
    xprintb(out);
    out.revert();
    out.xprintct(name);
  }
}
