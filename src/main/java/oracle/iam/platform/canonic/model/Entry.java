/*
 * Result node that points at an Entity, may override its text, and holds optional Fields and a row
 * count. As a Canonicals of Entry it also holds nested entries parsed from child Entry elements.
 * Entity and fields are registered as visitable children by addChildrenAndProperties, which both
 * constructors and both clones call once the fields are set. The entity and fields setters keep
 * that registration in step with the field. Equality and hash code depend only on the base
 * comparison plus the entity.
 */
package oracle.iam.platform.canonic.model;

import oracle.iam.platform.canonic.base.Canonicals;
import oracle.iam.platform.canonic.base.Property;
import oracle.iam.platform.canonic.base.Translate;
import oracle.iam.platform.canonic.utils.Bean;
import oracle.iam.platform.canonic.utils.Configurable;
import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.io.XmlPrintWriter;

public final class Entry extends Canonicals<Entry> implements Result {
  @Property
  private Entity        entity;
  @Translate
  @Property
  private String        text;
  @Property
  private Fields        fields;
  @Property
  private Integer       numberOfRows;

  public Entry(final Entry... canonics) {
    super(new Adapter(), canonics);
    addChildrenAndProperties();
  }

  public Entry(final org.w3c.dom.Element element) {
    // The tag and class arrays tell the base constructor to turn each child Entry element into a
    // nested Entry.
    super(new Adapter(), element, new String[] { "Entry" }, new Class[] { Entry.class });
    this.entity = Xml.getElement(element, "Entity", Entity.class);
    this.text = Xml.getElement(element, "Text");
    this.fields = Xml.getElement(element, "Fields", Fields.class);
    this.numberOfRows = Xml.getElement(element, "NumberOfRows", Integer.class);
    addChildrenAndProperties();
  }

  private void addChildrenAndProperties() {
    addVisitableToList(this.entity);
    addVisitableToList(this.fields);
    this.translatableProperties.add("text");
  }

  protected void configure(final Configurable configurable) {
    super.configure(configurable);
    final Entry that = (Entry) configurable;
    // Only properties that are still null are taken from the template. Entity and fields are
    // copied as recursive clones rather than shared, and each copy is registered as a child.
    if ((this.entity == null) && (that.entity != null)) {
      this.entity = that.entity.clone(true);
      addVisitableToList(this.entity);
    }
    if (this.text == null) {
      this.text = that.text;
    }
    if ((this.fields == null) && (that.fields != null)) {
      this.fields = that.fields.clone(true);
      addVisitableToList(this.fields);
    }
    if ((this.numberOfRows == null) && (that.numberOfRows != null)) {
      this.numberOfRows = that.numberOfRows;
    }
  }

  public Entry clone() {
    final Entry clone = (Entry) super.clone();
    clone.addChildrenAndProperties();
    return clone;
  }

  public Entry clone(final boolean recursive) {
    final Entry clone = (Entry) super.clone(recursive);
    // A non-recursive clone keeps whatever entity and fields references the base clone carried. A
    // recursive clone replaces them with recursive clones before addChildrenAndProperties
    // registers them on the copy.
    if (recursive) {
      if (clone.entity != null) {
        clone.entity = clone.entity.clone(recursive);
      }
      if (clone.fields != null) {
        clone.fields = clone.fields.clone(recursive);
      }
    }
    clone.addChildrenAndProperties();
    return clone;
  }

  public boolean equals(final Object object) {
    if (!(super.equals(object))) {
      return false;
    }
    if ((object == null) || !(object instanceof Entry)) {
      return false;
    }
    final Entry that = (Entry) object;
    // Text, fields and row count play no part here, so two entries that pass the base check and
    // have equal entities compare equal.
    return equal(this.getEntity(), that.getEntity());
  }

  public int hashCode() {
    // The sum is built in a long and narrowed to int, which keeps the low 32 bits. A null entity
    // adds nothing, which matches equals.
    long hc = super.hashCode();
    final Entity entity = this.getEntity();
    if (entity != null) {
      hc += entity.hashCode();
    }
    return (int) hc;
  }

  public String toString() {
    return Bean.toString(this, this.xname, "id", "entity");
  }

  public void setEntity(final Entity entity) {
    checkModifiable();
    replaceVistableInList(this.entity, entity);
    this.entity = entity;
  }

  public void ridEntity() {
    checkModifiable();
    removeVisitableFromList(this.entity);
    this.entity = null;
  }

  public Entity getEntity() {
    return this.entity;
  }

  public void setText(final String text) {
    checkModifiable();
    this.text = text;
  }

  public void ridText() {
    checkModifiable();
    this.text = null;
  }

  public String getText() {
    // The entry's own text wins; otherwise the entity's text is used. So xprintb writes the
    // entity's text under Text when none is set here, and reading that XML back gives the entry
    // its own copy.
    if (this.text != null) {
      return this.text;
    }
    final Entity entity = this.getEntity();
    if (entity != null) {
      return entity.getText();
    }
    return null;
  }

  public void setFields(final Field... fields) {
    checkModifiable();
    // A null array removes the Fields child. An empty array still creates an empty Fields, so
    // getFields then returns a non-null, empty collection.
    if (fields == null) {
      removeVisitableFromList(this.fields);
      this.fields = null;
    } else {
      final Fields f = new Fields(fields);
      replaceVistableInList(this.fields, f);
      this.fields = f;
    }
  }

  public void setFields(final Fields fields) {
    checkModifiable();
    replaceVistableInList(this.fields, fields);
    this.fields = fields;
  }

  public void ridFields() {
    checkModifiable();
    removeVisitableFromList(this.fields);
    this.fields = null;
  }

  public Fields getFields() {
    return this.fields;
  }

  public Integer getNumberOfRows() {
    return this.numberOfRows;
  }

  public void setNumberOfRows(final Integer numberOfRows) {
    checkModifiable();
    this.numberOfRows = numberOfRows;
  }

  public void ridNumberOfRows() {
    checkModifiable();
    this.numberOfRows = null;
  }

  protected void xprintb(final XmlPrintWriter out) {
    super.xprintb(out);
    out.xprint(getEntity(), "Entity");
    out.xprint(getText(), "Text");
    out.xprint(getFields(), "Fields");
    out.xprint(getNumberOfRows(), "NumberOfRows");
  }

  public void setTranslatedValue(final String property, final Object value) {
    if (property.equals("text")) {
      this.text = (String) value;
    } else {
      super.setTranslatedValue(property, value);
    }
  }

  protected static final class Adapter
  extends Canonicals.Adapter<Entry> {
    public Adapter clone() {
      return (Adapter) super.clone();
    }
  }
}
