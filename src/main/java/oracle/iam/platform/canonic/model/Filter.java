/*
 * Argument with four translatable texts, an Attributes collection and a Criteria collection, read
 * from and written to XML as Name, Description, Header, Footer, Attributes and Criteria elements.
 * Both collections are registered as visitable children by addChildrenAndProperties, which both
 * constructors and both clones call, and their setters keep that registration current. A second
 * criteria reference, originalCriteria, sits outside this registration, configure and XML output.
 */
package oracle.iam.platform.canonic.model;

import oracle.iam.platform.canonic.base.Canonic;
import oracle.iam.platform.canonic.base.Property;
import oracle.iam.platform.canonic.base.Translate;
import oracle.iam.platform.canonic.utils.Configurable;
import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.io.XmlPrintWriter;

public final class Filter extends Canonic implements Argument {
  @Translate
  @Property
  private String     name;
  @Translate
  @Property
  private String     description;
  @Translate
  @Property
  private String     header;
  @Translate
  @Property
  private String     footer;
  @Property
  private Attributes attributes;
  @Property
  private Criteria   criteria;
  private Criteria   originalCriteria;

  public Filter() {
    addChildrenAndProperties();
  }

  public Filter(final org.w3c.dom.Element element) {
    super(element);
    this.name = Xml.getElement(element, "Name");
    this.description = Xml.getElement(element, "Description");
    this.header = Xml.getElement(element, "Header");
    this.footer = Xml.getElement(element, "Footer");
    this.attributes = Xml.getElement(element, "Attributes", Attributes.class);
    this.criteria = Xml.getElement(element, "Criteria", Criteria.class);
    // Runs after every child element has been read, because it registers the attributes and
    // criteria fields as they stand at that point.
    addChildrenAndProperties();
  }

  private void addChildrenAndProperties() {
    addVisitableToList(this.attributes);
    addVisitableToList(this.criteria);
    this.translatableProperties.add("name");
    this.translatableProperties.add("description");
    this.translatableProperties.add("header");
    this.translatableProperties.add("footer");
  }

  protected void configure(final Configurable configurable) {
    super.configure(configurable);
    // Template values fill only fields that are still null. Attributes and criteria are copied as
    // recursive clones and registered rather than shared, while originalCriteria is never copied.
    final Filter that = (Filter) configurable;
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
    if ((this.attributes == null) && (that.attributes != null)) {
      this.attributes = that.attributes.clone(true);
      addVisitableToList(this.attributes);
    }
    if ((this.criteria == null) && (that.criteria != null)) {
      this.criteria = that.criteria.clone(true);
      addVisitableToList(this.criteria);
    }
  }

  public Filter clone() {
    final Filter clone = (Filter) super.clone();
    clone.addChildrenAndProperties();
    return clone;
  }

  public Filter clone(final boolean recursive) {
    final Filter clone = (Filter) super.clone(recursive);
    // A recursive clone replaces attributes and criteria with recursive clones before they are
    // registered on the copy. A shallow clone keeps the same references.
    if (recursive) {
      if (clone.attributes != null) {
        clone.attributes = clone.attributes.clone(recursive);
      }
      if (clone.criteria != null) {
        clone.criteria = clone.criteria.clone(recursive);
      }
    }
    clone.addChildrenAndProperties();
    return clone;
  }

  public void setName(final String name) {
    checkModifiable();
    this.name = name;
  }

  public void ridName() {
    checkModifiable();
    this.name = null;
  }

  public String getName() {
    return this.name;
  }

  public void setDescription(final String description) {
    checkModifiable();
    this.description = description;
  }

  public void ridDescription() {
    checkModifiable();
    this.description = null;
  }

  public String getDescription() {
    return this.description;
  }

  public void setHeader(final String header) {
    checkModifiable();
    this.header = header;
  }

  public void ridHeader() {
    checkModifiable();
    this.header = null;
  }

  public String getHeader() {
    return this.header;
  }

  public void setFooter(final String footer) {
    checkModifiable();
    this.footer = footer;
  }

  public void ridFooter() {
    checkModifiable();
    this.footer = null;
  }

  public String getFooter() {
    return this.footer;
  }

  public void setAttributes(final Attribute... attributes) {
    checkModifiable();
    // A null array clears attributes. An empty array leaves an empty Attributes collection in
    // place.
    if (attributes == null) {
      removeVisitableFromList(this.attributes);
      this.attributes = null;
    } else {
      final Attributes a = new Attributes(attributes);
      replaceVistableInList(this.attributes, a);
      this.attributes = a;
    }
  }

  public void setAttributes(final Attributes attributes) {
    checkModifiable();
    replaceVistableInList(this.attributes, attributes);
    this.attributes = attributes;
  }

  public void ridAttributes() {
    checkModifiable();
    removeVisitableFromList(this.attributes);
    this.attributes = null;
  }

  public Attributes getAttributes() {
    return this.attributes;
  }

  public void setCriteria(final Criterion... criteria) {
    checkModifiable();
    // Follows the same pattern as setAttributes. Null clears the criteria; anything else, even an
    // empty array, is wrapped in a new Criteria that replaces the old child in the visitable list.
    if (criteria == null) {
      removeVisitableFromList(this.criteria);
      this.criteria = null;
    } else {
      final Criteria c = new Criteria(criteria);
      replaceVistableInList(this.criteria, c);
      this.criteria = c;
    }
  }

  public void setCriteria(final Criteria criteria) {
    checkModifiable();
    replaceVistableInList(this.criteria, criteria);
    this.criteria = criteria;
  }

  public void ridCriteria() {
    checkModifiable();
    removeVisitableFromList(this.criteria);
    this.criteria = null;
  }

  public Criteria getCriteria() {
    return this.criteria;
  }

  public Criteria getOriginalCriteria() {
    return this.originalCriteria;
  }

  public void setOriginalCriteria(final Criteria originalCriteria) {
    this.originalCriteria = originalCriteria;
  }

  protected void xprintb(final XmlPrintWriter out) {
    // Base output comes first, then the four texts, then attributes and criteria.
    super.xprintb(out);
    out.xprint(getName(), "Name");
    out.xprint(getDescription(), "Description");
    out.xprint(getHeader(), "Header");
    out.xprint(getFooter(), "Footer");
    out.xprint(getAttributes(), "Attributes");
    out.xprint(getCriteria(), "Criteria");
  }

  public void setTranslatedValue(final String property, final Object value) {
    // Translation writes the four text fields without checkModifiable and casts to String, so a
    // non-string value throws ClassCastException. Attributes and criteria are never handled here.
    if (property.equals("name")) {
      this.name = (String) value;
    } else if (property.equals("description")) {
      this.description = (String) value;
    } else if (property.equals("header")) {
      this.header = (String) value;
    } else if (property.equals("footer")) {
      this.footer = (String) value;
    } else {
      super.setTranslatedValue(property, value);
    }
  }
}
