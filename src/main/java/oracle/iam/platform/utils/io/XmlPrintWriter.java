package oracle.iam.platform.utils.io;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Map;
import java.util.TimeZone;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.iam.platform.utils.Xml;

import org.w3c.dom.Element;

/**
 * A writer of indented XML. {@link XmlPrintable} objects print themselves;
 * other values are written as an element named after their class, with the
 * class in the attribute <code>className</code>, so that
 * {@link Xml#getElement(Element, Class)} reads them back.
 */
public class XmlPrintWriter extends PrintWriter {

  /**
   * revert() removes exactly this many characters, so each level must have this width.
   */
  private static final String INDENTATION = "  ";

  private String indentation = "";

  public XmlPrintWriter(final Writer out) {
    // Auto-flush is on, so each println reaches the underlying writer at once.
    super(out, true);
  }

  /** Indents the following lines one level deeper. */
  public void indent() {
    indentation += INDENTATION;
  }

  /** Reverts the last {@link #indent()}. */
  public void revert() {
    // An extra revert at the top level leaves the indentation empty instead of throwing.
    if (indentation.length() >= INDENTATION.length())
      indentation = indentation.substring(INDENTATION.length());
  }

  /** Prints a raw line at the current indentation. */
  public void iprintln(final String line) {
    println(indentation + line);
  }

  /** Prints an opening tag. */
  public void xprintot(final String name) {
    xprintot(name, null);
  }

  /** Prints an opening tag with the given XML attributes. */
  public void xprintot(final String name, final String xatts) {
    // The attributes are written as given, so any values in them must already be escaped.
    iprintln('<' + name + (((xatts == null) || xatts.isEmpty()) ? "" : ' ' + xatts) + '>');
  }

  /** Prints a closing tag. */
  public void xprintct(final String name) {
    iprintln("</" + name + '>');
  }

  /** Prints the absence of a value. */
  public void xprint() {
    iprintln("<null/>");
  }

  /**
   * Prints a value as an element named after it: an XmlPrintable prints
   * itself, a DOM element is copied, the items of an array or Iterable are
   * printed one after another, and any other value is written with its class.
   * A null value prints nothing, but for the key or value of a map entry,
   * which prints as {@code <null/>}. An enum constant is written with its
   * enum type, and a time zone as a TimeZone.
   */
  public void xprint(final Object value) {
    // A null value leaves no element, and Xml.getElement then reads it back as null.
    if (value == null)
      return;
    // XmlPrintable is tested first, so a printable collection or map prints itself instead of its
    // items.
    if (value instanceof XmlPrintable)
      ((XmlPrintable)value).xprint(this);
    else if (value instanceof Element)
      xprintElement((Element)value);
    else if (value instanceof Object[])
      for (final Object item : (Object[])value)
        xprint(item);
    else if (value instanceof Iterable)
      for (final Object item : (Iterable<?>)value)
        xprint(item);
    else if (value instanceof Map) {
      // The full class name lets Xml.read rebuild the map through that class's no-argument
      // constructor.
      final String name = Xml.getName(value.getClass());
      xprintot(name, "className=\"" + value.getClass().getName() + '"');
      indent();
      for (final Map.Entry<?, ?> entry : ((Map<?, ?>)value).entrySet()) {
        xprintot("Entry");
        indent();
        // Xml.read takes element 0 as the key and element 1 as the value. A null is printed as
        // <null/> so these positions hold; each key and value must print as exactly one element.
        if (entry.getKey() == null) xprint(); else xprint(entry.getKey());
        if (entry.getValue() == null) xprint(); else xprint(entry.getValue());
        revert();
        xprintct("Entry");
      }
      revert();
      xprintct(name);
    }
    else {
      // TimeZone is named instead of its concrete subclass, so Xml.convert rebuilds the zone from
      // its id. For example, UTC prints as <TimeZone
      // className="java.util.TimeZone">UTC</TimeZone>.
      final Class<?> clazz = (value instanceof Enum) ? ((Enum<?>)value).getDeclaringClass() : (value instanceof TimeZone) ? TimeZone.class : value.getClass();
      final String name = Xml.getName(clazz);
      iprintln('<' + name + " className=\"" + clazz.getName() + "\">" + escape(text(value)) + "</" + name + '>');
    }
  }

  /**
   * Prints a value as an element of the given name: an XmlPrintable prints
   * itself under that name, the items of an array or Iterable are printed
   * inside it, and any other value is its text. A null value prints nothing.
   */
  public void xprint(final Object value, final String name) {
    if (value == null)
      return;
    if (value instanceof XmlPrintable)
      ((XmlPrintable)value).xprint(this, name);
    else if ((value instanceof Object[]) || (value instanceof Iterable)) {
      xprintot(name);
      indent();
      xprint(value);
      revert();
      xprintct(name);
    }
    else
      iprintln('<' + name + '>' + escape(text(value)) + "</" + name + '>');
  }

  private static String text(final Object value) {
    if (value instanceof TimeZone)
      return ((TimeZone)value).getID();
    if (value instanceof Enum)
      return ((Enum<?>)value).name();
    return String.valueOf(value);
  }

  private void xprintElement(final Element element) {
    try {
      final Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      final StringWriter buffer = new StringWriter();
      transformer.transform(new DOMSource(element), new StreamResult(buffer));
      // Each line of the copied element gets the current indentation. split drops a trailing empty
      // line.
      for (final String line : buffer.toString().split("\\r?\\n"))
        iprintln(line);
    }
    catch (final TransformerException te) {
      throw new IllegalStateException(te);
    }
  }

  /** Escapes the characters that XML text may not hold. */
  private static String escape(final String text) {
    // & is replaced first; otherwise the "&lt;" produced for < would become "&amp;lt;".
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
