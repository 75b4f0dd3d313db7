/*
 * Represents one intent of an action as a canonical element with a translatable name and
 * description, a type, and two optional flags, selected and immediate. An intent is built with a
 * type or read from a DOM element. configure can then fill its null fields from a matching intent,
 * and setters guarded by checkModifiable change it. It is printed back to XML and receives
 * translated text through setTranslatedValue. The flags are stored as Boolean so null means unset:
 * readers fall back to the defaults, and only set flags produce attribute strings when printing.
 */
package oracle.iam.platform.canonic.base;

import oracle.iam.platform.canonic.utils.Configurable;
import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.io.XmlPrintWriter;

import org.w3c.dom.Element;

public final class Intent extends Canonic
                          implements Action {

    // static fields

    public static final IntentType DEFAULT_INTENT_TYPE = IntentType.VOID;
    public static final boolean DEFAULT_INTENTSELECTED = false;
    public static final boolean DEFAULT_IMMEDIATE = true;

    // properties

    @Translate
    @Property
    private String name;

    @Translate
    @Property
    private String description;

    /**
     * Never null after the typed constructors, which reject null; the element constructor stores
     * whatever the XML lookup returns, and getIntentType substitutes VOID for null.
     */
    @Property
    private IntentType intentType;

    /**
     * Null means unset: isIntentSelected then reports DEFAULT_INTENTSELECTED, and xatts gives no
     * attribute text for it. The same holds for immediate with DEFAULT_IMMEDIATE.
     */
    @Property
    private Boolean intentSelected;

    @Property
    private Boolean immediate;

    // creators

    public Intent() {
        // The no-argument form yields a VOID intent with name, description and both flags unset.
        this(DEFAULT_INTENT_TYPE);
    }

    public Intent(final IntentType intentType) {
        super();
        if (intentType == null) {
            throw new NullPointerException("intentType");
        }
        this.intentType = intentType;
        addChildrenAndProperties();
    }

    /**
     * Reads the child elements Name, Description and IntentType and the attributes intentSelected
     * and immediate, which mirror the names that xprintb and xatts write.
     */
    public Intent(final Element element) {
        super(element);
        this.name = Xml.getElement(element, "Name");
        this.description = Xml.getElement(element, "Description");
        this.intentType = Xml.getElement(element,
                                                     "IntentType",
                                                     IntentType.class);
        this.intentSelected = Xml.getAttribute(element,
                                                        "intentSelected",
                                                        Boolean.class);
        this.immediate = Xml.getAttribute(element,
                                                   "immediate",
                                                   Boolean.class);
        addChildrenAndProperties();
    }

    private void addChildrenAndProperties() {
        translatableProperties.add("name");
        translatableProperties.add("description");
    }

    @Override
    protected void configure(final Configurable configurable) {
        // Inherited properties are configured first; then the types must match, and each null
        // field here is filled from the other intent, so values already set here win. Example:
        // this has name "A" and no description, that has "B" and "D"; the result has "A" and "D".
        super.configure(configurable);
        final Intent that = (Intent)configurable;
        if (!equal(this.intentType, that.intentType)) {
            throw new InternalError("intentType mismatch");
        }
        if (this.name == null) {
            this.name = that.name;
        }
        if (this.description == null) {
            this.description = that.description;
        }
        if (this.intentSelected == null) {
            this.intentSelected = that.intentSelected;
        }
        if (this.immediate == null) {
            this.immediate = that.immediate;
        }
    }

    // accessors

    @Override
    public Intent clone() {
        // The clone's translatable property names are registered again so the copy lists name and
        // description like the source.
        final Intent clone = (Intent)super.clone();
        clone.addChildrenAndProperties();
        return clone;
    }

    @Override
    public Intent clone(final boolean recursive) {
        final Intent clone = (Intent)super.clone(recursive);
        clone.addChildrenAndProperties();
        return clone;
    }

    public final IntentType getIntentType() {
        if (this.intentType == null) {
            return DEFAULT_INTENT_TYPE;
        }
        return this.intentType;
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

    public void ridIntentSelected() {
        checkModifiable();
        this.intentSelected = null;
    }

    public void ridImmediate() {
        checkModifiable();
        this.immediate = null;
    }

    @Override
    protected void xprintb(final XmlPrintWriter out) {
        super.xprintb(out);
        // Prints the resolved type via getIntentType, so a null field appears as VOID.
        out.xprint(getName(),   "Name");
        out.xprint(getDescription(),   "Description");
        out.xprint(getIntentType(),   "IntentType");
    }

    @Override
    protected String xatts() {
        // Each set flag becomes an attribute string such as intentSelected="true"; an unset one
        // contributes null rather than its default.
        return xatts(super.xatts(),
                     (this.intentSelected == null) ? null : "intentSelected=\"" + this.intentSelected + "\"",
                     (this.immediate == null) ? null : "immediate=\"" + this.immediate + "\"");
    }

    @Override
    public void setTranslatedValue(final String property,
                                   final Object value) {
        // Writes fields directly, without checkModifiable; a null property throws
        // NullPointerException, and names other than name and description go to the superclass.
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

  
    public boolean isIntentSelected() {
        if (this.intentSelected == null) {
            return DEFAULT_INTENTSELECTED;
        }
        return this.intentSelected;
    }

    /**
     * Any call, even with the default false, marks the flag as set so it then appears in xatts
     * output; ridIntentSelected returns it to unset.
     */
    public void setIntentSelected(boolean intentSelected) {
        checkModifiable();
        this.intentSelected = intentSelected;
    }

    public boolean isImmediate() {
        if (this.immediate == null) {
            return DEFAULT_IMMEDIATE;
        }
        return this.immediate;
    }

    public void setImmediate(boolean immediate) {
        checkModifiable();
        this.immediate = immediate;
    }

}
