/*
 * Defines the comparison operators a filter condition can use and which of them fit each DataType.
 * A static table maps each data type to its operators. values(DataType) copies an entry out as an
 * array, and values(Element) reads operators from an XML Comparators container. Each constant
 * prints itself as an XML element holding its constant name, and looks up its display text by a
 * key built from that name.
 */
package oracle.iam.platform.canonic.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.iam.platform.canonic.base.DataType;
import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.io.XmlPrintWriter;
import oracle.iam.platform.utils.io.XmlPrintable;

public
enum Comparator implements XmlPrintable {
  EQUALS,
  NOT_EQUALS,
  LESS_THAN,
  NOT_LESS_THAN,
  GREATER_THAN,
  NOT_GREATER_THAN,
  BEFORE,
  NOT_BEFORE,
  AFTER,
  NOT_AFTER,
  CONTAINS,
  NOT_CONTAINS,
  BEGINS_WITH,
  NOT_BEGINS_WITH,
  ENDS_WITH,
  NOT_ENDS_WITH,
  PRESENT,
  NOT_PRESENT;

  /**
   * Filled once by the static block below. A type with no entry makes values(DataType) return
   * null, while a type mapped to an empty list yields an empty array.
   */
  private static final Map<DataType, List<Comparator>> VALUES = new HashMap<DataType, List<Comparator>>();

  static {
    List<Comparator> list;
    list = new ArrayList<Comparator>();
    list.add(EQUALS);
    list.add(NOT_EQUALS);
    list.add(PRESENT);
    list.add(NOT_PRESENT);
    // HashMap accepts a null key, so values(null) returns these four operators that suit any data
    // type.
    VALUES.put(null, list);

    list = new ArrayList<Comparator>();
    // VOID is mapped to an empty list, so it gets a zero-length array rather than null.
    VALUES.put(DataType.VOID, list);
    
    list = new ArrayList<Comparator>();
    list.add(EQUALS);
    list.add(NOT_EQUALS);
    list.add(BEFORE);
    list.add(NOT_BEFORE);
    list.add(AFTER);
    list.add(NOT_AFTER);
    list.add(CONTAINS);
    list.add(NOT_CONTAINS);
    list.add(BEGINS_WITH);
    list.add(NOT_BEGINS_WITH);
    list.add(ENDS_WITH);
    list.add(NOT_ENDS_WITH);
    list.add(PRESENT);
    list.add(NOT_PRESENT);
    // Text takes the ordering operators BEFORE and AFTER plus the substring tests, but not
    // LESS_THAN or GREATER_THAN.
    VALUES.put(DataType.TEXT, list);
    
    list = new ArrayList<Comparator>();
    list.add(EQUALS);
    list.add(NOT_EQUALS);
    list.add(LESS_THAN);
    list.add(NOT_LESS_THAN);
    list.add(GREATER_THAN);
    list.add(NOT_GREATER_THAN);
    list.add(PRESENT);
    list.add(NOT_PRESENT);
    VALUES.put(DataType.NUMBER, list);
    
    list = new ArrayList<Comparator>();
    list.add(EQUALS);
    list.add(NOT_EQUALS);
    list.add(PRESENT);
    list.add(NOT_PRESENT);
    VALUES.put(DataType.BOOLEAN, list);

    list = new ArrayList<Comparator>();
    list.add(EQUALS);
    list.add(NOT_EQUALS);
    list.add(BEFORE);
    list.add(NOT_BEFORE);
    list.add(AFTER);
    list.add(NOT_AFTER);
    list.add(PRESENT);
    list.add(NOT_PRESENT);
    VALUES.put(DataType.DATE_TIME, list);

    list = new ArrayList<Comparator>();
    list.add(EQUALS);
    list.add(NOT_EQUALS);
    list.add(BEFORE);
    list.add(NOT_BEFORE);
    list.add(AFTER);
    list.add(NOT_AFTER);
    list.add(PRESENT);
    list.add(NOT_PRESENT);
    VALUES.put(DataType.DATE_ONLY, list);

    list = new ArrayList<Comparator>();
    list.add(EQUALS);
    list.add(NOT_EQUALS);
    list.add(BEFORE);
    list.add(NOT_BEFORE);
    list.add(AFTER);
    list.add(NOT_AFTER);
    list.add(PRESENT);
    list.add(NOT_PRESENT);
    VALUES.put(DataType.TIME_ONLY, list);
    
    list = new ArrayList<Comparator>();
    list.add(PRESENT);
    list.add(NOT_PRESENT);
    // SECRET, and IMAGE below, only allow checking whether a value is present.
    VALUES.put(DataType.SECRET, list);   
    
    list = new ArrayList<Comparator>();
    list.add(PRESENT);
    list.add(NOT_PRESENT);
    VALUES.put(DataType.IMAGE, list);   
    
    list = new ArrayList<Comparator>();
    list.add(EQUALS);
    list.add(NOT_EQUALS);
    list.add(PRESENT);
    list.add(NOT_PRESENT);
    VALUES.put(DataType.LOCALE, list);   
    
    list = new ArrayList<Comparator>();
    list.add(EQUALS);
    list.add(NOT_EQUALS);
    list.add(PRESENT);
    list.add(NOT_PRESENT);
    VALUES.put(DataType.TIME_ZONE, list);   
    
    list = new ArrayList<Comparator>();
    list.add(EQUALS);
    list.add(NOT_EQUALS);
    list.add(PRESENT);
    list.add(NOT_PRESENT);
    VALUES.put(DataType.ENTITY, list);   
  }

  /**
   * Returns null when root has no Comparators child, and an empty array when the lookup of its
   * Comparator children yields null, so callers can tell an absent container from an empty one.
   */
  final static Comparator[] values(org.w3c.dom.Element root) {
    // retrieve the comparators container
    final org.w3c.dom.Element comparators = Xml.getElement(root, "Comparators", org.w3c.dom.Element.class);
    if (comparators == null) {
      return null;
    }
    // retrieve each comparator proper
    List<Comparator> values = Xml.getElements(comparators, new String[] { "Comparator" }, new Class[] { Comparator.class });
    if (values == null) {
      return new Comparator[0];
    }
    return values.toArray(new Comparator[values.size()]);
  }

  /**
   * Returns all known 
   * <code>Comparator</code>s typically used for the <code>dataType</code>.
   *
   * @param   dataType the {@link DataType} for which the 
   * <code>Comparator</code>s should be returned. 
   * Use <code>null</code> to denote any dataType.
   *
   * @return  an array with all known <code>Comparator</code>s compatible with 
   * <code>dataType</code>
   *          or <code>null</code> if no <code>Comparator</code> is negotiable with
   *          the <code>dataType</code>.
   */
  public static final Comparator[] values(final DataType dataType) {
  	List<Comparator> values = VALUES.get(dataType);
  	if (values == null) {
  		return null;
  	}
    // toArray fills a fresh array on each call, so changing the result leaves the shared table
    // intact.
    return values.toArray(new Comparator[values.size()]);
  }

  /**
   * For EQUALS the key is xname followed by [EQUALS].text; Conjunction builds its keys the same
   * way.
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
    // Prints under the element name held in xname.
    xprint(os, this.xname);
  }

  @Override
  public void xprint(XmlPrintWriter os, String name) {
    // Writes the constant name, such as NOT_EQUALS, as the element content.
    os.xprint(toString(), name);
  }

}
