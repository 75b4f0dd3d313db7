package oracle.iam.platform.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.iam.platform.utils.io.XmlPrintWriter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Reads objects from XML elements, the way {@link XmlPrintWriter} writes them.
 */
public final class Xml {

  /** A shared writer on the standard output, for debugging. */
  public static final XmlPrintWriter out = new XmlPrintWriter(new OutputStreamWriter(System.out));

  private Xml() {
  }

  /**
   * Returns the XML name of an object: the simple name of its class, or of
   * its enum type for an enum constant, or of itself for a class.
   */
  public static String getName(final Object object) {
    // Class is tested first: for a Class argument, getClass() would give "Class" rather than the
    // class's own name.
    if (object instanceof Class)
      return getName((Class<?>)object);
    // An enum constant with a body has an anonymous class whose simple name is empty, so the enum
    // type supplies the name.
    if (object instanceof Enum)
      return getName(((Enum<?>)object).getDeclaringClass());
    return getName(object.getClass());
  }

  /** Returns the XML name of a class: its simple name. */
  public static String getName(final Class<?> clazz) {
    return clazz.getSimpleName();
  }

  /** Parses an XML document. */
  public static Document getDocument(final InputStream in) throws ParserConfigurationException, SAXException, IOException {
    final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // These three features stop the parser from resolving external entities or loading an external
    // DTD named in the document. setFeature throws ParserConfigurationException when the parser
    // lacks a feature.
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    return factory.newDocumentBuilder().parse(in);
  }

  /** Returns the value of an attribute, or null when it is absent. */
  public static String getAttribute(final Element element, final String name) {
    // A null element counts as absent, so lookups on a missing child return null instead of
    // throwing.
    if ((element == null) || !element.hasAttribute(name))
      return null;
    return element.getAttribute(name);
  }

  /** Returns the value of an attribute, or the default when it is absent. */
  public static String getAttribute(final Element element, final String name, final String value) {
    final String attribute = getAttribute(element, name);
    return (attribute == null) ? value : attribute;
  }

  /** Returns the value of an attribute converted to the class, or null when it is absent. */
  public static <T> T getAttribute(final Element element, final String name, final Class<T> clazz) {
    final String attribute = getAttribute(element, name);
    // An empty attribute is present, so it is converted rather than replaced by null.
    return (attribute == null) ? null : convert(attribute, clazz);
  }

  /** Returns the value of an attribute converted to the class, or the default when it is absent. */
  public static <T> T getAttribute(final Element element, final String name, final Class<T> clazz, final T value) {
    final T attribute = getAttribute(element, name, clazz);
    return (attribute == null) ? value : attribute;
  }

  /** Returns the text of a child element, or null when there is none. */
  public static String getElement(final Element element, final String name) {
    final Element child = getChild(element, name);
    return (child == null) ? null : child.getTextContent();
  }

  /** Returns a child element read as the class, or null when there is none. */
  public static <T> T getElement(final Element element, final String name, final Class<T> clazz) {
    final Element child = getChild(element, name);
    return (child == null) ? null : read(child, clazz);
  }

  /** Returns the child element named after the class, read as the class, or null. */
  public static <T> T getElement(final Element element, final Class<T> clazz) {
    return getElement(element, getName(clazz), clazz);
  }

  /**
   * Returns the child elements whose names are given, in document order, each
   * read as the class at the same index as its name.
   */
  @SuppressWarnings("unchecked")
  public static <T> List<T> getElements(final Element element, final String[] names, final Class<? extends T>[] classes) {
    final List<T> list = new ArrayList<T>();
    // Children are read in document order, not grouped by name. The classes array needs at least
    // as many entries as the names array.
    for (Node node = (element == null) ? null : element.getFirstChild(); node != null; node = node.getNextSibling()) {
      if (!(node instanceof Element))
        continue;
      // A name listed twice reads the same child twice.
      for (int i = 0; i < names.length; i++)
        if (names[i].equals(((Element)node).getTagName()))
          list.add((T)read((Element)node, classes[i]));
    }
    return list;
  }

  /** Returns the child elements named after the class, each read as the class. */
  @SuppressWarnings("unchecked")
  public static <T> List<T> getElements(final Element element, final Class<? extends T> clazz) {
    return getElements(element, new String[] {getName(clazz)}, new Class[] {clazz});
  }

  /**
   * Only direct children are searched, and the first one with a matching tag wins.
   */
  private static Element getChild(final Element element, final String name) {
    for (Node node = (element == null) ? null : element.getFirstChild(); node != null; node = node.getNextSibling())
      if ((node instanceof Element) && ((Element)node).getTagName().equals(name))
        return (Element)node;
    return null;
  }

  /**
   * Reads an element as the class: a {@code <null/>} element as null, a DOM
   * element as it is, a class with an
   * (Element) constructor through it, a Map from its Entry children, and any
   * other value from its text; the attribute className may name a subclass.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private static <T> T read(final Element element, Class<T> clazz) {
    // A null element is checked before the class, so it reads as null for any requested class.
    if (element.getTagName().equals("null"))
      return null;
    if (clazz == Element.class)
      return (T)element;
    try {
      // Only a public (Element) constructor qualifies. When one exists, it takes precedence and
      // the className attribute is ignored.
      final Constructor<T> constructor = clazz.getConstructor(Element.class);
      return constructor.newInstance(element);
    }
    catch (final NoSuchMethodException nsme) {
      // a value written with its class
    }
    catch (final InvocationTargetException ite) {
      // Runtime exceptions from the constructor are rethrown as they are, so callers see, for
      // example, the IllegalArgumentException "duplicate step".
      if (ite.getCause() instanceof RuntimeException)
        throw (RuntimeException)ite.getCause();
      throw new XmlException("cannot read " + element.getTagName(), ite.getCause());
    }
    catch (final ReflectiveOperationException roe) {
      throw new XmlException("cannot read " + element.getTagName(), roe);
    }
    try {
      final String className = getAttribute(element, "className");
      if (className != null)
        clazz = (Class<T>)Class.forName(className);
      if (Map.class.isAssignableFrom(clazz)) {
        // A map class needs a public no-argument constructor.
        final Map map = (Map)clazz.getConstructor().newInstance();
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
          if (!(node instanceof Element))
            continue;
          // In each child element, the first element is the key and the second the value; text
          // between them is skipped. Reading as Object with className="java.lang.Integer" and text
          // 5 gives Integer.valueOf("5").
          final Object key = read(child((Element)node, 0), Object.class);
          final Object value = read(child((Element)node, 1), Object.class);
          map.put(key, value);
        }
        return (T)map;
      }
    }
    catch (final ReflectiveOperationException roe) {
      throw new XmlException("cannot read " + element.getTagName(), roe);
    }
    // getTextContent joins the text of all descendants.
    return convert(element.getTextContent(), clazz);
  }

  private static Element child(final Element element, final int index) {
    // Only element children count: with whitespace text between them, index 1 is still the second
    // element. A missing element throws rather than returning null.
    int i = index;
    for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling())
      if ((node instanceof Element) && (i-- == 0))
        return (Element)node;
    throw new XmlException("missing child " + index + " of " + element.getTagName(), null);
  }

  /** Converts a text to the class: a String as it is, an enum constant by name, a TimeZone by its id, else through valueOf(String). */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private static <T> T convert(final String text, final Class<T> clazz) {
    // String and Object keep the text untrimmed: " 42 " stays " 42 ", while as an Integer it
    // becomes 42.
    if ((clazz == String.class) || (clazz == Object.class))
      return (T)text;
    if (clazz.isEnum())
      return (T)Enum.valueOf((Class<Enum>)clazz, text.trim());
    // TimeZone.getTimeZone gives the GMT zone for an id it does not know, instead of failing.
    if (clazz == TimeZone.class)
      return (T)TimeZone.getTimeZone(text.trim());
    try {
      // The class needs a public static valueOf(String). Boolean.valueOf("yes"), for example,
      // gives false.
      return (T)clazz.getMethod("valueOf", String.class).invoke(null, text.trim());
    }
    catch (final InvocationTargetException ite) {
      throw new XmlException("cannot convert '" + text + "' to " + clazz.getName(), ite.getCause());
    }
    catch (final ReflectiveOperationException roe) {
      throw new XmlException("cannot convert '" + text + "' to " + clazz.getName(), roe);
    }
  }
}
