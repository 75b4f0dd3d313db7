package oracle.iam.platform.utils;

import oracle.iam.platform.utils.io.XmlPrintWriter;

/**
 * An event, like {@link java.util.EventObject}: it tells its source, and
 * prints itself as XML.
 */
public class SuperEventObject extends SuperObject {

  private final transient Object source;

  public SuperEventObject(final Object source) {
    if (source == null)
      throw new IllegalArgumentException("null source");
    this.source = source;
  }

  /** Returns the object on which the event occurred. */
  public Object getSource() {
    return source;
  }

  @Override
  protected void xprintb(final XmlPrintWriter out) {
    super.xprintb(out);
    out.xprint(String.valueOf(source), "Source");
  }
}
