package oracle.iam.platform.canonic.model;

import oracle.iam.platform.canonic.base.Canonic;
import oracle.iam.platform.canonic.base.Property;
import oracle.iam.platform.canonic.base.Translate;
import oracle.iam.platform.canonic.utils.Configurable;
import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.io.XmlPrintWriter;

/**
 * A category groups nested elements under a translatable name, description, header and footer.
 * Only elements is registered as a child; selected is plain state, not a property, and is never
 * printed or configured.
 */
public final
class Category extends Canonic implements Element {
  // properties
  @Translate @Property                                  private String           name;
  @Translate @Property                                  private String           description;
  @Translate @Property                                  private String           header;
  @Translate @Property                                  private String           footer;
  /**
   * This field must only change together with the child list (add, replace or remove), or visiting
   * and the list fall out of step.
   */
  @Property                                             private Elements         elements;
  // state
                                                        private boolean          selected;

  /**
   * Default constructor
   */
  public Category() {
    // ensure inheritance
    super();

    // initialize attributes
    addChildrenAndProperties();
  }

  /**
   * DOM constructor
   *
   * @param root the DOM {@link org.w3c.dom.Element}
   *
   */
  public Category(org.w3c.dom.Element root) {
    // ensure inheritance
    super(root);

    // initialize attributes
    this.name         = Xml.getElement(root, "Name");
    // A missing tag leaves the field null, which configure can later fill from another category.
    this.description  = (Xml.getElement(root, "Description"));
    this.header       = (Xml.getElement(root, "Header"));
    this.footer       = (Xml.getElement(root, "Footer"));
    this.elements     = Xml.getElement(root, "Elements", Elements.class);

    // initialize attributes
    addChildrenAndProperties();
  }

  /**
   * Add referenced objects to the children list
   */
  private void addChildrenAndProperties() {
    // initialize children
    addVisitableToList(this.elements);
    // add the translatable properties
  	this.translatableProperties.add("name");
  	// These strings must match the names handled in setTranslatedValue, since translation
  	// dispatches on them.
  	this.translatableProperties.add("description");
  	this.translatableProperties.add("header");
  	this.translatableProperties.add("footer");
  }



  @Override
  protected void configure(Configurable configurable) {
    // ensure inheritance
    super.configure(configurable);

    // Only fields still unset are filled, so values already on this object win over those of the
    // given one. Passing another type fails the cast with ClassCastException.
    Category that = (Category)configurable;

    if (this.name == null) {
      this.name = that.name;
    }
    if (this.description == null) {
      this.description = that.description;
    }
    if (this.header == null) {
      this.header = that.header;
    }
    if (this.footer == null) {
      this.footer = that.footer;
    }
    // The elements are deep-cloned rather than shared, so later edits here don't reach the source.
    // The copy must then be registered as a child.
    if (this.elements == null && that.elements != null) {
      this.elements = that.elements.clone(true);
      // update children
      addVisitableToList(this.elements);
    }
  }

  //////////////////////////////////////////////////////////////////////////////
  // Overriding clone
  //////////////////////////////////////////////////////////////////////////////

  @Override
  public Category clone() {
    // Registers the copy's elements and translatable names again, as the constructors do.
    Category that = (Category)super.clone();
    // rebuild children
    that.addChildrenAndProperties();
    return that;
  }

  public Category clone(boolean recursive) {
    Category that = (Category)super.clone(recursive);

    // Without recursion the copy keeps the same Elements instance as this one.
    if (recursive) {
      // clone referenced objects
      if (that.elements != null) {
        that.elements    = that.elements.clone(recursive);
      }
    }
    // rebuild children
    that.addChildrenAndProperties();
    
    return that;
  }  

  //////////////////////////////////////////////////////////////////////////////
  // Property setter/getters
  //////////////////////////////////////////////////////////////////////////////
  /**
   * Sets the name of the 
   * <code>Category</code>.
   *
   * @param name  the name of the category.
   */
  public void setName(final String name) {
    // The check runs before the assignment, so a failing check leaves the field unchanged.
    checkModifiable();
    this.name = name;
  }

  /**
   * Removes the category name.
   */
  public void ridName() {
    checkModifiable();
    this.name = null;
  }

  /**
   * Returns the name of the category
   *
   * @return the name of the category.
   */
  public String getName() {
    return this.name;
  }

  /**
   * Sets the description of the 
   * <code>Category</code>.
   *
   * @param description  the description of the category.
   */
  public void setDescription(final String description) {
    checkModifiable();
    this.description = description;
  }

  /**
   * Removes the category description.
   */
  public void ridDescription() {
    checkModifiable();
    this.description = null;
  }

  /**
   * Returns the description of the category
   *
   * @return the description of the category.
   */
  public String getDescription() {
    return this.description;
  }


  /**
   * Sets the header of the 
   * <code>Category</code>.
   *
   * @param header  the header of the category.
   */
  public void setHeader(final String header) {
    checkModifiable();
    this.header = header;
  }

  /**
   * Removes the category header tag.
   */
  public void ridHeader() {
    checkModifiable();
    this.header = null;
  }

  /**
   * Returns the header of the category
   *
   * @return the header of the category.
   */
  public String getHeader() {
    return this.header;
  }

  /**
   * Sets the footer of the 
   * <code>Category</code>.
   *
   * @param footer  the footer of the category.
   */
  public void setFooter(final String footer) {
    checkModifiable();
    this.footer = footer;
  }

  /**
   * Removes the category footer tag.
   */
  public void ridFooter() {
    checkModifiable();
    this.footer = null;
  }

  /**
   * Returns the footer of the category
   *
   * @return the footer of the category.
   */
  public String getFooter() {
    return this.footer;
  }

  /**
   * Sets the <code>Elements</code> associated with this
   * <code>Category</code>.
   * <p>
   * Use this method to nest elements easily.
   * 
   * @param elements  the elements of this category.
   */
  public void setElements(final Element... elements) {
    checkModifiable();
    // update children
    if (elements == null) {
      // A null array clears the elements and removes the old child; any array, even an empty one,
      // yields a new Elements that replaces the old child.
      removeVisitableFromList(this.elements);
      this.elements = null;
    }
    else {
      Elements et = new Elements(elements);
      replaceVistableInList(this.elements, et);
      this.elements = et;
    }
  }

  /**
   * Sets the <code>Elements</code> associated with this
   * <code>Category</code>.
   * <p>
   * Use this method when an <code>Elements</code> instance
   * is already at hand.
   * 
   * @param elements  the elements of this category.
   */
  public void setElements(final Elements elements) {
    checkModifiable();
    // update children
    replaceVistableInList(this.elements, elements);
    this.elements = elements;
  }

  /**
   * Removes the 
   * <code>Elements</code> object
   * from this <code>Category</code> object.
   */
  public void ridElements() {
    checkModifiable();
    // update children
    removeVisitableFromList(this.elements);
    this.elements = null;
  }

  /**
   * Returns the <code>Elements</code>
   * part of the <code>Category</code>.
   *
   * @return the <code>Elements</code> part.
   */
   public Elements getElements() {
    return this.elements;
  }

   /**
    * Any {@link Category} isn't selected by default
    */
   public boolean isSelected() {
     // Defaults to false. It is not a property, so it is neither written to XML nor read back.
     return this.selected;
   }

   /**
    * Unlike the property setters, this skips checkModifiable.
    */
   public void setSelected(boolean selected) {
     this.selected = selected;
   }

   //////////////////////////////////////////////////////////////////////////////
   // implement XmlPrintable
   //////////////////////////////////////////////////////////////////////////////
   /**
    * Prints out the body of this {@link Category} object to an XML string
    *
    * @param out the XML writer
    */
   @Override
   protected void xprintb(XmlPrintWriter out) {
    super.xprintb(out);
    out.xprint(getName(), "Name");
    out.xprint(getDescription(), "Description");
    out.xprint(getHeader(), "Header");
    out.xprint(getFooter(), "Footer");
    out.xprint(getElements(), "Elements");
   }
   /**
    * Translated values are assigned directly, without checkModifiable. Unknown names go to the
    * superclass, and a null property throws NullPointerException.
    */
   public void setTranslatedValue(String property, Object value) {
    if (property.equals("name")) {
      // set the translated property.
      this.name = (String)value;
      return;
    }
    else if (property.equals("description")) {
      // set the translated property.
      this.description = (String)value;
      return;
    }
    else if (property.equals("header")) {
      // set the translated property.
      this.header = (String)value;
      return;
    }
    else if (property.equals("footer")) {
      // set the translated property.
      this.footer = (String)value;
      return;
    }
    else {
      // call super
      super.setTranslatedValue(property, value);
    }
  }   
}
