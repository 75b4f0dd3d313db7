package oracle.iam.platform.canonic.model;

import oracle.iam.platform.canonic.base.Canonic;
import oracle.iam.platform.canonic.base.Property;
import oracle.iam.platform.canonic.base.Translate;
import oracle.iam.platform.canonic.utils.Configurable;
import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.io.XmlPrintWriter;

/**
 * A named group of fields, itself usable as a field.
 */
public final class Group extends Canonic implements Field {

    @Translate @Property private String name;
    @Translate @Property private String description;
    /**
     * fields is the only child registered for visiting; name and description are translatable
     * text.
     */
    @Property private Fields fields;
    
    /**
     * Instantiates a new empty group.
     */
    public Group() {
        addChildrenAndProperties();
    }
    
    /**
     * Instantiates a new group from <code>element</code>.
     */
    public Group(org.w3c.dom.Element element) {
        super(element);
        name = Xml.getElement(element, "Name");
        description = Xml.getElement(element, "Description");
        // fields must be read before addChildrenAndProperties, which registers its current value.
        fields = Xml.getElement(element, "Fields", Fields.class);
        addChildrenAndProperties();
    }
    
    private void addChildrenAndProperties() {
        addVisitableToList(fields);
        translatableProperties.add("name");
        translatableProperties.add("description");
    }
    
    /**
     * Fills only what this group leaves null from configurable, which must be a Group. fields is
     * deep-cloned so the two groups never share it, and registered as a new child.
     */
    protected void configure(Configurable configurable) {
        super.configure(configurable);
        final Group that = (Group)configurable;
        if (name == null) {
            name = that.name;
        }
        if (description == null) {
            description = that.description;
        }
        if (fields == null && that.fields != null) {
            fields = that.fields.clone(true);
            addVisitableToList(fields);
        }
    }
    
    /**
     * Re-registers fields and the translatable names on the result of super.clone().
     */
    public Group clone() {
        Group clone = (Group)super.clone();
        clone.addChildrenAndProperties();
        return clone;            
    }
    
    /**
     * fields is swapped for its clone before registration, so the clone's visitable list refers to
     * its own copy.
     */
    public Group clone(boolean recursive) {
        Group clone = (Group)super.clone(recursive);
        if (recursive) {
            if (clone.fields != null) {
                clone.fields = clone.fields.clone(recursive);
            }
        }
        clone.addChildrenAndProperties();
        return clone;
    }
    
    /**
     * Sets the name of the group.
     */
    public void setName(final String name) {
        checkModifiable();
        this.name = name;
    }
    
    /**
     * Removes the name of the group.
     */
    public void ridName() {
        checkModifiable();
        this.name = null;
    }
    
    /**
     * Returns the name of the group.
     * @return The group name or <code>null</code>.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the description of the group.
     */
    public void setDescription(final String description) {
        checkModifiable();
        this.description = description;
    }
    
    /**
     * Removes the description of the group.
     */
    public void ridDescription() {
        checkModifiable();
        this.description = null;
    }
    
    /**
     * Returns the description of the group.
     * @return The description or <code>null</code>.
     */
    public String getDescription() {
        return description;
    }
    
    /**
     * Sets the fields of the group.
     */
    public void setFields(Field ... fields) {
        checkModifiable();
        // null clears and unregisters fields; a non-null array, even an empty one, becomes a new
        // Fields.
        if (fields == null) {
            removeVisitableFromList(this.fields);
            this.fields = null;
        } else {
            Fields f = new Fields(fields);
            replaceVistableInList(this.fields, f);
            this.fields = f;
        }
    }
    
    /**
     * Sets the fields of the group.
     */
    public void setFields(Fields fields) {
        checkModifiable();
        replaceVistableInList(this.fields, fields);
        this.fields = fields;
    }
    
    /**
     * Removes the fields.
     */
    public void ridFields() {
        checkModifiable();
        removeVisitableFromList(this.fields);
        this.fields = null;
    }
    
    /**
     * Returns the group fields.
     * @return The fields or <code>null</code>.
     */
    public Fields getFields() {
        return fields;
    }

    /**
     * Writes <code>this</code> to <code>out</code>.
     */
    protected void xprintb(XmlPrintWriter out) {
        super.xprintb(out);
        out.xprint(getName(), "Name");
        out.xprint(getDescription(), "Description");
        out.xprint(getFields(), "Fields");
    }

    /**
     * Sets a correctly typed translated value.
     */
    public void setTranslatedValue(final String property, final Object value) {
        // Bypasses checkModifiable. The names here must match those added in
        // addChildrenAndProperties; value must be a String for them.
        if (property.equals("name")) {
            name = (String)value;
            return;
        }
        if (property.equals("description")) {
            description = (String)value;
            return;
        }
        super.setTranslatedValue(property, value);
    }
}
