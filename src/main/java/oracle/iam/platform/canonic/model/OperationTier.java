package oracle.iam.platform.canonic.model;

import oracle.iam.platform.canonic.base.Canonic;
import oracle.iam.platform.canonic.base.Property;
import oracle.iam.platform.canonic.base.Translate;
import oracle.iam.platform.canonic.utils.Configurable;
import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.io.XmlPrintWriter;

/**
 * A named, described tier with no child elements; only name and description are stored, and both
 * are translatable.
 */
public final class OperationTier extends Canonic {

    @Translate @Property private String name;
    @Translate @Property private String description;
    
    /**
     * Instantiates a new empty operation tier.
     */
    public OperationTier() {
        addChildrenAndProperties();
    }
    
    /**
     * Instantiates a new operation tier from <code>element</code>.
     */
    public OperationTier(org.w3c.dom.Element element) {
        super(element);
        name = Xml.getElement(element, "Name");
        description = Xml.getElement(element, "Description");
        addChildrenAndProperties();
    }
    
    /**
     * No children to register, only the translatable names, which must match those handled in
     * setTranslatedValue.
     */
    private void addChildrenAndProperties() {
        translatableProperties.add("name");
        translatableProperties.add("description");
    }
    
    /**
     * Fills only a null name or description from configurable, which must be an OperationTier;
     * values already set are kept.
     */
    protected void configure(Configurable configurable) {
        super.configure(configurable);
        final OperationTier that = (OperationTier)configurable;
        if (this.name == null) {
            this.name = that.name;
        }
        if (this.description == null) {
            this.description = that.description;
        }
    }
    
    public OperationTier clone() {
        OperationTier clone = (OperationTier)super.clone();
        clone.addChildrenAndProperties();
        return clone;            
    }
    
    /**
     * With no child objects, the recursive clone adds nothing beyond re-registering the
     * translatable names.
     */
    public OperationTier clone(boolean recursive) {
        OperationTier clone = (OperationTier)super.clone(recursive);
        clone.addChildrenAndProperties();
        return clone;
    }
    
    /**
     * Sets the name of the operation tier.
     */
    public void setName(final String name) {
        checkModifiable();
        this.name = name;
    }
    
    /**
     * Removes the name of the operation tier.
     */
    public void ridName() {
        checkModifiable();
        this.name = null;
    }
    
    /**
     * Returns the name of the operation tier.
     * @return The operation tier name or <code>null</code>.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Sets the description of the operation tier.
     */
    public void setDescription(final String description) {
        checkModifiable();
        this.description = description;
    }
    
    /**
     * Removes the description of the operation tier.
     */
    public void ridDescription() {
        checkModifiable();
        this.description = null;
    }
    
    /**
     * The description of the operation tier.
     * @return The description or <code>null</code>.
     */
    public String getDescription() {
        return this.description;
    }

    protected void xprintb(XmlPrintWriter out) {
        super.xprintb(out);
        out.xprint(getName(), "Name");
        out.xprint(getDescription(), "Description");
    }

    /**
     * Writes directly without checkModifiable; value must be a String for these two names, and
     * other names go to the superclass.
     */
    public void setTranslatedValue(String property, Object value) {
       if (property.equals("name")) {
           this.name = (String)value;
           return;
       }
       if (property.equals("description")) {
           this.description = (String)value;
           return;
       }
       super.setTranslatedValue(property, value);
    }
}
