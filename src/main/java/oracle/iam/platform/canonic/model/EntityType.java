/*
 * Canonical type with a translatable name and description, read from an XML element and written
 * back as Name and Description elements. CANONIC is one shared instance, frozen at class load.
 * Other instances take values from a template through configure, which copies only values that are
 * still null here. Setters and rid methods go through checkModifiable, while setTranslatedValue
 * writes the same fields without that check.
 */
package oracle.iam.platform.canonic.model;

import oracle.iam.platform.canonic.base.CanonicType;
import oracle.iam.platform.canonic.base.Property;
import oracle.iam.platform.canonic.base.Translate;
import oracle.iam.platform.canonic.utils.Configurable;
import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.io.XmlPrintWriter;

public final class EntityType extends CanonicType implements TargetType {
  /**
   * Static initialisers run in text order, so this instance exists before the static block below
   * uses it.
   */
  public static final EntityType CANONIC = new EntityType();

  @Translate
  @Property
  private String name;
  @Translate
  @Property
  private String description;

  static {
    CANONIC.setId("CANONIC");
    CANONIC.untranslatable();
    CANONIC.unmodifiable();
  }

  public EntityType() {
    addChildrenAndProperties();
  }

  public EntityType(final org.w3c.dom.Element element) {
    super(element);
    this.name = Xml.getElement(element, "Name");
    this.description = Xml.getElement(element, "Description");
    translatableProperties.add("name");
    translatableProperties.add("description");
    addChildrenAndProperties();
  }

  private void addChildrenAndProperties() {
    translatableProperties.add("name");
    translatableProperties.add("description");
  }

  protected void configure(final Configurable configurable) {
    super.configure(configurable);
    // A template that is not an EntityType fails here with ClassCastException. Only null fields
    // are copied, so values parsed from XML take precedence over the template's.
    final EntityType that = (EntityType) configurable;
    if (this.name == null) {
      this.name = that.name;
    }
    if (this.description == null) {
      this.description = that.description;
    }
  }

  public EntityType clone() {
    final EntityType clone = (EntityType) super.clone();
    clone.addChildrenAndProperties();
    return clone;
  }

  public EntityType clone(final boolean recursive) {
    final EntityType clone = (EntityType) super.clone(recursive);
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

  protected void xprintb(final XmlPrintWriter out) {
    super.xprintb(out);
    out.xprint(getName(), "Name");
    out.xprint(getDescription(), "Description");
  }

  public void setTranslatedValue(final String property, final Object value) {
    // Values are cast to String, so a non-string value for either property throws
    // ClassCastException. Any other property name goes to the superclass.
    if (property.equals("name")) {
      this.name = (String) value;
      return;
    }
    if (property.equals("description")) {
      this.description = (String) value;
      return;
    }
    super.setTranslatedValue(property, value);
  }
}
