package oracle.iam.platform.canonic.model;

import oracle.iam.platform.canonic.base.Canonicals;
import oracle.iam.platform.canonic.base.Property;
import oracle.iam.platform.canonic.base.Translate;
import oracle.iam.platform.canonic.utils.Configurable;
import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.io.XmlPrintWriter;

/**
 * Specifies static information (title, help text, and so on),
 * its static header, and the form's static footer.
 */
public final class Form extends Canonicals<Form> implements Argument, Result {

    @Translate @Property private String name;
    @Translate @Property private String description;
    @Translate @Property private String header;
    @Translate @Property private String footer;
    @Property private Elements elements;
    
    private boolean selected;
    
    /**
     * Instantiates a new form holding the given child forms.
     */
    public Form(Form ... children) {
        super(new Adapter(), children);
        addChildrenAndProperties();
    }
    
    /**
     * Instantiates a new form from <code>element</code>.
     */
    public Form(org.w3c.dom.Element element) {
        super(new Adapter(), element, new String[] {"Form"}, new Class[] {Form.class});
        name = Xml.getElement(element, "Name");
        description = Xml.getElement(element, "Description");
        header = Xml.getElement(element, "Header");
        footer = Xml.getElement(element, "Footer");
        // The fields must be read before addChildrenAndProperties, which registers whatever
        // elements holds at that moment.
        elements = Xml.getElement(element, "Elements", Elements.class);
        addChildrenAndProperties();
    }
    
    /**
     * Called by every constructor and clone. The four names added here must match the strings
     * tested in setTranslatedValue, or translated values for them fall through to the superclass.
     */
    private void addChildrenAndProperties() {
        addVisitableToList(elements);
        translatableProperties.add("name");
        translatableProperties.add("description");
        translatableProperties.add("header");
        translatableProperties.add("footer");
    }
    
    /**
     * Fills only what this form leaves null, so values already set here win over those of
     * configurable. elements is deep-cloned so the two forms never share one Elements object, and
     * it is registered because it was absent before. Throws ClassCastException if configurable is
     * not a Form.
     */
    @Override protected void configure(Configurable configurable) {
        super.configure(configurable);
        final Form that = (Form)configurable;
        if (name == null) {
            name = that.name;
        }
        if (description == null) {
            description = that.description;
        }
        if (header == null) {
            header = that.header;
        }
        if (footer == null) {
            footer = that.footer;
        }
        if (elements == null && that.elements != null) {
            elements = that.elements.clone(true);
            addVisitableToList(elements);
        }
    }
    
    public Form clone() {
        Form clone = (Form)super.clone();
        clone.addChildrenAndProperties();
        return clone;            
    }
    
    /**
     * With recursive, elements is replaced by its own clone before addChildrenAndProperties runs,
     * so the clone registers its copy rather than the source's object.
     */
    public Form clone(boolean recursive) {
        Form clone = (Form)super.clone(recursive);
        if (recursive) {
            if (clone.elements != null) {
                clone.elements = clone.elements.clone(recursive);
            }
        }
        clone.addChildrenAndProperties();
        return clone;
    }
    
    /**
     * Sets the name of the form.
     */
    public void setName(final String name) {
        checkModifiable();
        this.name = name;
    }
    
    /**
     * Removes the name of the form.
     */
    public void ridName() {
        checkModifiable();
        this.name = null;
    }
    
    /**
     * Returns the name of the form.
     * @return The form name or <code>null</code>.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the description of the form.
     */
    public void setDescription(final String description) {
        checkModifiable();
        this.description = description;
    }
    
    /**
     * Removes the description of the form.
     */
    public void ridDescription() {
        checkModifiable();
        this.description = null;
    }
    
    /**
     * The description of the form.
     * @return The description or <code>null</code>.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the static header.
     */
    public void setHeader(final String header) {
        checkModifiable();
        this.header = header;
    }
    
    /**
     * Removes the static header.
     */
    public void ridHeader() {
        checkModifiable();
        this.header = null;
    }
    
    /**
     * Returns the static header.
     * @return The header or <code>null</code>.
     */
    public String getHeader() {
        return header;
    }

    /**
     * Sets the static footer.
     */
    public void setFooter(final String footer) {
        checkModifiable();
        this.footer = footer;
    }
    
    /**
     * Removes the static footer.
     */
    public void ridFooter() {
        checkModifiable();
        this.footer = null;
    }
    
    /**
     * Returns the static footer.
     * @return The footer or <code>null</code>.
     */
    public String getFooter() {
        return footer;
    }
    
    /**
     * Sets the elements of the form.
     */
    public void setElements(Element ... elements) {
        checkModifiable();
        // A null array clears elements and drops it from the visitable list, as ridElements does;
        // any other array, even an empty one, is wrapped in a new Elements.
        if (elements == null) {
            removeVisitableFromList(this.elements);
            this.elements = null;
        } else {
            Elements e = new Elements(elements);
            replaceVistableInList(this.elements, e);
            this.elements = e;
        }
    }
    
    /**
     * Sets the elements of the form.
     */
    public void setElements(Elements elements) {
        checkModifiable();
        replaceVistableInList(this.elements, elements);
        this.elements = elements;
    }
    
    /**
     * Removes the elements.
     */
    public void ridElements() {
        checkModifiable();
        removeVisitableFromList(this.elements);
        this.elements = null;
    }
    
    /**
     * Returns the form elements.
     * @return The elements or <code>null</code>.
     */
    public Elements getElements() {
        return elements;
    }
    
    public boolean isSelected() {
        return selected;
    }
    
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
        
    protected void xprintb(XmlPrintWriter out) {
        super.xprintb(out);
        out.xprint(getName(), "Name");
        out.xprint(getDescription(), "Description");
        out.xprint(getHeader(), "Header");
        out.xprint(getFooter(), "Footer");
        // Output order fixes the child tag order: Name, Description, Header, Footer, Elements.
        out.xprint(getElements(), "Elements");
    }

    /**
     * Writes the field directly, without checkModifiable. value must be a String for the four
     * translatable names, else ClassCastException; other names go to the superclass.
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
        if (property.equals("header")) {
            this.header = (String)value;
            return;
        }
        if (property.equals("footer")) {
            this.footer = (String)value;
            return;
        }
        super.setTranslatedValue(property, value);
    }

    
    /**
     * The <code>Form</code> adapter class.
     */
    protected static final class Adapter extends Canonicals.Adapter<Form> {
    
        /**
         * Returns a clone of this adapter.
         */
        @Override public Adapter clone() {
            return (Adapter)super.clone();
        }
    }
}
