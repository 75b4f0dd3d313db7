package oracle.iam.platform.canonic.model;

import oracle.iam.platform.canonic.base.AutoSubmit;
import oracle.iam.platform.canonic.base.Canonic;
import oracle.iam.platform.canonic.base.DataType;
import oracle.iam.platform.canonic.base.Property;
import oracle.iam.platform.canonic.base.Sorter;
import oracle.iam.platform.canonic.base.Translate;
import oracle.iam.platform.canonic.utils.Bean;
import oracle.iam.platform.canonic.utils.Configurable;
import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.io.XmlPrintWriter;

////////////////////////////////////////////////////////////////////////////////
// Class Attribute
// ~~~~~ ~~~~~~~~~
/**
 ** A representation of a form field which in a persistent layer is
 ** represented as an attribute.
 */
public final class Attribute extends Canonic
  implements AutoSubmit, Sorter, Field, Element, Criterion, Argument {

  ////////////////////////////////////////////////////////////////////////////
  // Instance attributes
  ///////////////////////

  @Property
  private Boolean    sorter;
  @Translate
  @Property
  private Boolean    autoSubmit;
  @Translate
  @Property
  private String     name;
  @Translate
  @Property
  private String     description;
  @Property
  private Options    options;
  @Property
  private Values     values;
  @Property
  private String     filterPattern;
  @Translate
  @Property
  private String     filterErrorMessage;
  @Property
  private String     columnWidth;

  ////////////////////////////////////////////////////////////////////////////
  // Constructors
  ////////////////

  /**
   ** Constructs a {@link Attribute} from scratch.
   */
  public Attribute() {
    // ensure inheritance
    super();

    // initialize instance
    addChildrenAndProperties();
  }

  /**
   ** Constructs a newly allocated {@link Attribute} from the specified
   ** {@link org.w3c.dom.Element}.
   **
   ** @param element            the initializer {@link org.w3c.dom.Element}.
   */
  public Attribute(final org.w3c.dom.Element element) {
    // ensure inheritance
    super(element);

    // initialize instance attributes
    this.sorter        = Xml.getAttribute(element, "sorter",        Boolean.class);
    // Booleans are boxed so null can mean unset; configure() fills only null fields and isSorter
    // and isAutoSubmit read null as false.
    this.autoSubmit    = Xml.getAttribute(element, "autoSubmit",    Boolean.class);
    this.name          = Xml.getElement(element, "Name");
    this.description   = Xml.getElement(element, "Description");
    this.options       = Xml.getElement(element, "Options",            Options.class);
    this.values        = Xml.getElement(element, "Values",              Values.class);
    this.filterPattern = Xml.getElement(element, "FilterPattern",  String.class);
    this.filterErrorMessage = Xml.getElement(element, "FilterErrorMessage",  String.class);
    this.columnWidth   = Xml.getElement(element, "ColumnWidth",   String.class);
    // initialize instance
    addChildrenAndProperties();
  }

  /**
   * Called by every constructor and clone after the fields are assigned, so the current options
   * and values become the registered visitable children.
   */
  private void addChildrenAndProperties() {
    addVisitableToList(this.options);
    addVisitableToList(this.values);
    // These strings must equal the property names handled in setTranslatedValue, or translated
    // values would go to the base.
    this.translatableProperties.add("autoSubmit");
    this.translatableProperties.add("name");
    this.translatableProperties.add("description");
    this.translatableProperties.add("filterErrorMessage");
  }

  ////////////////////////////////////////////////////////////////////////////
  // Methods of super type

  /**
   ** Takes over all properties not set yet from the specified
   ** {@link Configurable}.
   **
   ** @param  configurable      the {@link Canonical} that will do the
   **                           configuration.
   */
  @Override
  protected void configure(final Configurable configurable) {
    // ensure inheritance
    super.configure(configurable);
    
    // initialize instance attributes
    final Attribute that = (Attribute)configurable;
    // Only fields still null are taken from the template; a value already set here wins, e.g. a
    // set name is kept while a null description is copied.
    if (this.sorter == null)
      this.sorter = that.sorter;

    if (this.autoSubmit == null)
        this.autoSubmit = that.autoSubmit;

    if (this.name == null)
      this.name = that.name;

    if (this.description == null)
      this.description = that.description;

    // The template's Options are deep-cloned so the two Attributes never share them, and
    // registered here because they were absent when the constructor ran.
    if (this.options == null && that.options != null) {
      this.options = that.options.clone(true);
      addVisitableToList(this.options);
    }

    // Same as for options: a private deep copy, registered as a visitable child.
    if (this.values == null && that.values != null) {
      this.values = that.values.clone(true);
      addVisitableToList(this.values);
    }

    if (this.filterPattern == null && that.filterPattern != null)
      this.filterPattern = that.filterPattern;

    if (this.filterErrorMessage == null)
      this.filterErrorMessage = that.filterErrorMessage;

    if (this.columnWidth == null)
      this.columnWidth = that.columnWidth;
  }

  ////////////////////////////////////////////////////////////////////////////
  // Method Cuca Overrides
  /////////////////////////

  /**
   ** Returns a newly created {@link Attribute} that is a copy of this
   ** {@link Attribute}.
   **
   ** @return                   a copy of the {@link Attribute}.
   **                           <br>
   **                           Possible object is {@link Attribute}.
   */
  @Override
  public Attribute clone() {
    // clone Attribute
    final Attribute clone = (Attribute)super.clone();

    // Registers the clone's own children and translatable names once the copy is made.
    clone.addChildrenAndProperties();

    // return the Attribute to use
    return clone;
  }

  /** 
   ** Returns a newly created {@link Attribute} that is a copy of this
   ** {@link Attribute}.
   **
   ** @param deep              specifies whether a deep copy shall be
   **                          performed on the children.
   **
   ** @return                   a copy of the {@link Attribute}.
   **                           <br>
   **                           Possible object is {@link Attribute}.
   */
  @Override
  public Attribute clone(final boolean deep) {
    // clone form without children
    final Attribute clone = (Attribute)super.clone(deep);

    // deep copy children
    if (deep) {
      // With deep, the children are swapped for their own deep copies so the clone owns separate
      // Options and Values.
      if (clone.options != null)
        clone.options = clone.options.clone(deep);

      if (clone.values != null)
        clone.values = clone.values.clone(deep);
    }

    // Runs after the swap so the registered children are the clone's final ones.
    clone.addChildrenAndProperties();
    return clone;
  }

  ////////////////////////////////////////////////////////////////////////////
  // Method defined by this interface
  ////////////////////////////////////

  /**
   ** Sets the sorter characteristic of this <code>Attribute</code>.
   **
   ** @param sorter         <code>true</code> if the attribute can be used to
   **                       sort on.
   **                       <br>
   **                       Allowed object is <code>boolean</code>.
   */
  @Override
  public void setSorter(final boolean sorter) {
    // Each mutator checks first, so an unmodifiable Attribute throws UnsupportedOperationException
    // and keeps its value.
    checkModifiable();
    this.sorter = sorter;
  }

  /**
   ** Removes the sorter characteristic of this <code>Attribute</code>.
   **
   ** @throws UnsupportedOperationException if the <code>Attribute</code> is not
   **                            modifiable
   */
  @Override
  public void ridSorter() {
    checkModifiable();
    // Reset to null rather than false so configure() can fill it again from a template.
    this.sorter = null;
  }

  /**
   ** Returns <code>true</code> if this <code>Attribute</code> can be used to
   ** order the collection of items represented.
   **
   ** @return                   <code>true</code> if the Attribute can be used
   **                           to sort on.
   **                           <br>
   **                           Possible object is <code>boolean</code>.
   */
  @Override
  public boolean isSorter() {
    // An unset sorter reads as false.
    return this.sorter == null ? false : this.sorter.booleanValue();
  }

  /**
   ** Sets the autoSubmit characteristic of this <code>Attribute</code>.
   **
   ** @param autoSubmit     <code>true</code> if the attribute shall auto
   **                       submit.
   **                       <br>
   **                       Allowed object is <code>boolean</code>.
   */
  @Override
  public void setAutoSubmit(final boolean autoSubmit) {
    checkModifiable();
    this.autoSubmit = autoSubmit;
  }

  /**
   ** Removes the autoSubmit characteristic of this <code>Attribute</code>.
   **
   ** @throws UnsupportedOperationException if the <code>Attribute</code> is not
   **                            modifiable
   */
  @Override
  public void ridAutoSubmit() {
    checkModifiable();
    this.autoSubmit = null;
  }

  /**
   ** Returns <code>true</code> if this <code>Attribute</code> invokes
   ** <i>auto-submit</i>.
   **
   ** @return                   <code>true</code> if the Attribute is active to
   **                           auto submit.
   **                           <br>
   **                           Possible object is <code>boolean</code>.
   */
  @Override
  public boolean isAutoSubmit() {
    return this.autoSubmit == null ? false : this.autoSubmit.booleanValue();
  }

  /**
   ** Returns the {@link Comparable} derived from the default values of this
   ** Attribute.
   **
   ** @return               the {@link Comparable} derived from the default
   **                       values of this Attribute.
   */
  @Override
  public Comparable comparable() {
    // The sorting key comes from the default values, not from the name.
    return DataType.comparable(getValues());
  }

  /**
   ** Sets the name of this <code>Attribute</code>.
   **
   ** @param name           the name of this <code>Attribute</code>.
   **                       <br>
   **                       Allowed object is {@link String}.
   */
  public void setName(final String name) {
    checkModifiable();
    this.name = name;
  }

  /**
   ** Removes the name of this <code>Attribute</code>.
   **
   ** @throws UnsupportedOperationException if the <code>Attribute</code> is not
   **                            modifiable
   */
  public void ridName() {
    checkModifiable();
    this.name = null;
  }

  /**
   ** Returns the name of this <code>Attribute</code>.
   **
   ** @return               the name of this <code>Attribute</code>.
   **                       <br>
   **                       Possible object is {@link String}.
   */
  public String getName() {
    return this.name;
  }

  /**
   ** Sets the description of this <code>Attribute</code>.
   **
   ** @param description    the description of this <code>Attribute</code>.
   **                       <br>
   **                       Allowed object is {@link String}.
   */
  public void setDescription(final String description) {
    checkModifiable();
    this.description = description;
  }

  /**
   ** Removes the description of this <code>Attribute</code>.
   **
   ** @throws UnsupportedOperationException if the <code>Attribute</code> is not
   **                            modifiable
   */
  public void ridDescription() {
    checkModifiable();
    this.description = null;
  }

  /**
   ** Returns the description of this <code>Attribute</code>.
   **
   ** @return               the description of this <code>Attribute</code>.
   **                       <br>
   **                       Possible object is {@link String}.
   */
  public String getDescription() {
    return this.description;
  }

  /**
   ** Sets the options of this <code>Attribute</code>.
   **
   ** @param options        the options of this <code>Attribute</code>.
   **                       <br>
   **                       Allowed object is array of {@link Option}.
   */
  public void setOptions(final Option... options) {
    checkModifiable();

    // A null array removes the options together with their visitable registration; an empty array
    // still makes an empty Options.
    if (options == null) {
      removeVisitableFromList(this.options);
      this.options = null;
    } else {
      final Options o = new Options(options);
      // Swapping the entry in the list keeps the visitable registration in step with the field.
      replaceVistableInList(this.options, o);
      this.options = o;
    }
  }

  /**
   ** Sets the options of this <code>Attribute</code>.
   **
   ** @param options        the options of this <code>Attribute</code>.
   **                       <br>
   **                       Allowed object is {@link Options}.
   */
  public void setOptions(final Options options) {
    checkModifiable();
    replaceVistableInList(this.options, options);
    this.options = options;
  }

  /**
   ** Removes the options of this <code>Attribute</code>.
   **
   ** @throws UnsupportedOperationException if the <code>Attribute</code> is not
   **                            modifiable
   */
  public void ridOptions() {
    checkModifiable();
    // Unregistered before the field is cleared, as the old reference is needed to find it in the
    // list.
    removeVisitableFromList(this.options);
    this.options = null;
  }

  /**
   ** Returns the options of this <code>Attribute</code>.
   **
   ** @return               the options of this <code>Attribute</code>.
   **                       <br>
   **                       Possible object is {@link Options}.
   */
  public Options getOptions() {
    return this.options;
  }

  /**
   ** Sets the default values of this <code>Attribute</code>.
   **
   ** @param values        the default values of this <code>Attribute</code>.
   **                      <br>
   **                      Allowed object is array of {@link Value}.
   */
  public void setValues(final Value... values) {
    checkModifiable();

    // A null array removes the values and their registration; otherwise a new Values replaces the
    // old one in the list.
    if (values == null) {
      removeVisitableFromList(this.values);
      this.values = null;
    } else {
      final Values v = new Values(values);
      replaceVistableInList(this.values, v);
      this.values = v;
    }
  }

  /**
   ** Sets the default values of this <code>Attribute</code>.
   **
   ** @param values        the default values of this <code>Attribute</code>.
   **                      <br>
   **                      Allowed object is {@link Values}.
   */
  public void setValues(final Values values) {
    checkModifiable();
    replaceVistableInList(this.values, values);
    this.values = values;
  }

  /**
   ** Removes the default values of this <code>Attribute</code>.
   **
   ** @throws UnsupportedOperationException if the <code>Attribute</code> is not
   **                            modifiable
   */
  public void ridValues() {
    checkModifiable();
    // Unregistered first, while the old reference is still at hand.
    removeVisitableFromList(this.values);
    this.values = null;
  }

  /**
   ** Returns the default values of this <code>Attribute</code>.
   **
   ** @return               the default values of this <code>Attribute</code>.
   **                       <br>
   **                       Possible object is {@link Values}.
   */
  public Values getValues() {
    return this.values;
  }

  /**
   ** Returns the pattern to apply to this <code>Attribute</code> to filter on.
   **
   ** @return               the filter pattern of this
   **                       <code>Attribute</code>.
   */
  public String getFilterPattern() {
    return this.filterPattern;
  }

  /**
   ** Sets the pattern to apply to this <code>Attribute</code> to filter on.
   **
   ** @param filterPattern  the filter pattern of this
   **                       <code>Attribute</code>.
   */
  public void setFilterPattern(final String filterPattern) {
    checkModifiable();
    this.filterPattern = filterPattern;
  }

  /**
   ** Sets the error message to be send to client if this <code>Attribute</code> 
   ** has missed the filter pattern.
   **
   ** @param filterErrorMessage the message to send to client if this
   **                      <code>Attribute</code> has missed the filter pattern.
   **                      <br>
   **                      Allowed object is {@link String}.
   */
  public void setFilterErrorMessage(final String filterErrorMessage) {
    checkModifiable();
    this.filterErrorMessage = filterErrorMessage;
  }

  /**
   ** Returns the message to be send to client of this <code>Attribute</code> 
   ** has missed the filter pattern.
   **
   ** @return             the error message to send to client if this
   **                     <code>Attribute</code> missed the filter pattern.
   */
  public String getFilterErrorMessage() {
    return this.filterErrorMessage;
  }

  /**
   ** Returns the column width for columns created for this
   ** <code>Attribute</code>.
   *
   * @return the column width for columns created for this
   *         <code>Attribute</code>.
   */
  public String getColumnWidth() {
    return this.columnWidth;
  }

  /**
   ** Sets the column width for columns created for this
   ** <code>Attribute</code>.
   *
   * @param width the column width for columns created for this
   *              <code>Attribute</code>.
   */
  public void setColumnWidth(final String width) {
    checkModifiable();

    this.columnWidth = width;
  }

  /**
   ** Removes the column width for columns created for this
   ** <code>Attribute</code>.
   *
   * @throws UnsupportedOperationException if the <code>Attribute</code> is not
   **                                    modifiable.
   */
  public void ridColumnWidth() {
    checkModifiable();

    this.columnWidth = null;
  }

  ////////////////////////////////////////////////////////////////////////////
  // Methods defined in this interface
  /////////////////////////////////////
  
  /**
   ** Returns the XML attributes of this {@link Attribute}.
   **
   ** @return                    the XML attributes of this {@link Attribute}.
   **                            <br>
   **                            Possible object is {@link String}.
   */
  @Override
  protected String xatts() {
    // sorter is always written, as "false" when unset, since isSorter() maps null to false.
    return xatts(new String [] {super.xatts(), "sorter=\"" + isSorter() + "\""});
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
    // Child elements appear in this order after the inherited content.
    super.xprintb(out);
    out.xprint(getName(),           "Name");
    out.xprint(getDescription(),    "Description");
    out.xprint(getOptions(),        "Options");
    out.xprint(getValues(),         "Values");
    out.xprint(getFilterPattern(),  "FilterPattern");
    out.xprint(getColumnWidth(),    "ColumnWidth");
  }

  @Override
  public void setTranslatedValue(String property, Object value) {
    // Assigns without checkModifiable; the value is cast, so a wrong type throws
    // ClassCastException and unknown names go to the base.
    if (property.equals("autoSubmit")) {
      this.autoSubmit = (Boolean)value;
    } else if (property.equals("name")) {
      this.name = (String)value;
    } else if (property.equals("description")) {
      this.description = (String)value;
    } else if (property.equals("filterErrorMessage")) {
      this.filterErrorMessage = (String)value;
    } else {
      super.setTranslatedValue(property, value);
    }
  }

  ////////////////////////////////////////////////////////////////////////////
  // Method Overridden from super types
  //////////////////////////////////////
  
  /**
   ** Indicates whether this <code>Attribute</code> is equal to the specified
   ** object.
   **
   ** @param object              the object to compare with.
   **                            <br>
   **                            Allowed object is {@link Object}.
   **
   ** @return                    <code>true</code> if the object to compare is
   **                            an <code>Attribute</code> of the same class
   **                            with the same id and, if both have a name, the
   **                            same name; otherwise <code>false</code>.
   **                            <br>
   **                            Possible object is <code>boolean</code>.
   */
  @Override
  public boolean equals(final Object object) {
    boolean result = false;
    // instanceof already rejects null.
    if (object != null && object instanceof Attribute) {
      final Attribute that = (Attribute)object;
      // Names are compared only when both are set; otherwise class and id suffice, e.g. id 7 named
      // "a" equals id 7 with no name but not id 7 named "b".
      if (this.getName() != null && that.getName() != null)
        result = equal(this.getClass(), that.getClass()) && equal(this.getId(), that.getId())  && equal(this.getName(), that.getName());
      else result = equal(this.getClass(), that.getClass()) && equal(this.getId(), that.getId());
    }
    return result;
  }

  /**
   ** Returns a string representation of the object.
   **
   ** @return                    a string representation of the object.
   **                            <br>
   **                            Possible object is {@link String}.
   */
  @Override
  public String toString() {
    // The text form lists id, name and description.
    return Bean.toString(this, xname, "id", "name", "description");
  }
}
