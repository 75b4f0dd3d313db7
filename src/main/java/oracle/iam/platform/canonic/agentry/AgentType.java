/*
 * AgentType describes one kind of agent: the Agent subclass to create, a translatable name and
 * description, and a comma-separated list of translation resource names. It can be built empty,
 * from a class name, or from an XML element, and XML output writes className only when it differs
 * from the default. configure(Configurable) merges another type with the same class name by
 * filling in missing fields, and Agent uses getClassName and getTranslation to create agents and
 * load their resources.
 */
package oracle.iam.platform.canonic.agentry;

import oracle.iam.platform.canonic.base.CanonicType;
import oracle.iam.platform.canonic.base.Property;
import oracle.iam.platform.canonic.base.Translate;
import oracle.iam.platform.canonic.utils.Bean;
import oracle.iam.platform.canonic.utils.Configurable;
import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.io.XmlPrintWriter;

import org.w3c.dom.Element;

// the types of agents

public final class AgentType extends CanonicType {

    //----------------------------------------------------------------------------------------------
    // static area
    //----------------------------------------------------------------------------------------------
 
    public static final String DEFAULT_CLASS_NAME = Agent.CANONIC.class.getName();

    // predefined agent types

    public static final AgentType CANONIC;

    static {

        // The built-in type has id "CANONIC", uses the default class Agent.CANONIC, and is made
        // untranslatable and unmodifiable, so its setters go through checkModifiable.
        CANONIC = new AgentType();
        CANONIC.setId("CANONIC");
        CANONIC.untranslatable();
        CANONIC.unmodifiable();
    }

    //----------------------------------------------------------------------------------------------
    // properties
    //----------------------------------------------------------------------------------------------

    @Property
    private String className;

    @Translate
    @Property
    private String name;

    @Translate
    @Property
    private String description;

    @Property
    private String translation;
    
    // constructor

    public AgentType() {
        // An empty type names Agent.CANONIC as its agent class.
        this(DEFAULT_CLASS_NAME);
    }

    public AgentType(String className) {
        // A null class name is rejected here, while the XML constructor substitutes the default
        // instead.
        if (className == null) {
            throw new NullPointerException("className");
        }
        this.className = className;
        addChildrenAndProperties();
    }

    public AgentType(Element element) {

        // A missing className attribute falls back to Agent.CANONIC, the value xatts leaves out on
        // output, so default types read and write without the attribute.
        super(element);

        // get the attributes

        this.className = Xml.getAttribute(element, "className", DEFAULT_CLASS_NAME);

        // get the children

        this.name = Xml.getElement(element, "Name");
        this.description = Xml.getElement(element, "Description");
        // Translation is read like name and description but is not registered as translatable
        // below.
        this.translation = Xml.getElement(element, "Translation");

        addChildrenAndProperties();
    }

    private void addChildrenAndProperties() {

        // Only name and description are registered as translatable, matching the two cases handled
        // in setTranslatedValue.
        translatableProperties.add("name");
        translatableProperties.add("description");
    }

    //---------------------------------------------------------------------------------------------------------------------------
    // Configurable Interface
    //---------------------------------------------------------------------------------------------------------------------------

    @Override
    protected void configure(Configurable configurable) {
        // The superclass merge runs first, and then the class names must match before any field is
        // merged.
        super.configure(configurable);
        AgentType that = (AgentType) configurable;

        // check for agent class name mismatch		

        if (!equal(this.className, that.className)) {
            // Merging types that build different agent classes is an error, not a silent
            // overwrite.
            throw new InternalError("className mismatch");
        }
        // Only missing values are taken from the other type; a name, description or translation
        // already set here is kept.
        if (this.name == null) {
            this.name = that.name;
        }
        if (this.description == null) {
            this.description = that.description;
        }

        if (this.translation == null) {
            this.translation = that.translation;
        }
    }

    @Override
    public AgentType clone() {
        AgentType clone = (AgentType) super.clone();
        // Registration runs again on each clone, so a clone's translatableProperties also contains
        // name and description.
        clone.addChildrenAndProperties();
        return clone;
    }

    @Override
    public AgentType clone(boolean recursive) {
        AgentType clone = (AgentType) super.clone(recursive);
        clone.addChildrenAndProperties();
        return clone;
    }

    //---------------------------------------------------------------------------------------------------------------------------
    // Object Interface
    //---------------------------------------------------------------------------------------------------------------------------

    @Override
    public boolean equals(Object object) {
        // Equality needs the superclass check and the same class name; getClassName's default
        // makes a null class name equal to Agent.CANONIC's.
        if (!super.equals(object)) {
            return false;
        }
        if (object == null || !(object instanceof AgentType)) {
            return false;
        }
        AgentType that = (AgentType) object;
        return equal(getClassName(), that.getClassName());
    }

    @Override
    public int hashCode() {
        // The sum is computed in a long and cast to int, which keeps the low 32 bits, the same
        // result as int addition wrapping around.
        long hc = super.hashCode();
        String className = getClassName();
        if (className != null) {
            hc += className.hashCode();
        }
        return (int) hc;
    }

    @Override
    public String toString() {
        return Bean.toString(this, xname, "id", "className");
    }

    //---------------------------------------------------------------------------------------------------------------------------
    // AgentType Methods
    //---------------------------------------------------------------------------------------------------------------------------

    // get the class name of the agent type

    public final String getClassName() {
        // A null field reads as the default class, so callers never get null from here.
        if (className == null) {
            return DEFAULT_CLASS_NAME;
        }
        return className;
    }

    // set the name of the agent type

    public void setName(String name) {
        // Like every setter and rid method here, this goes through checkModifiable, which applies
        // to the unmodifiable CANONIC type.
        checkModifiable();
        this.name = name;
    }

    // rid the agent type of its name

    public void ridName() {
        checkModifiable();
        this.name = null;
    }

    // get the name of the agent type

    public String getName() {
        return name;
    }

    // set the description of the agent type

    public void setDescription(String description) {
        checkModifiable();
        this.description = description;
    }

    // rid the agent type of its description

    public void ridDescription() {
        checkModifiable();
        this.description = null;
    }

    // get the description of the agent type

    public String getDescription() {
        return description;
    }
    
    // set the translation of the agent type

    public void setTranslation(String translation) {
        checkModifiable();
        this.translation = translation;
    }

    // rid the agent type of its Translation

    public void ridTranslation() {
        checkModifiable();
        this.translation = null;
    }

    // get the Translation of the agent type

	public String getTranslation() {
		return translation;
	}
	
    //---------------------------------------------------------------------------------------------------------------------------
    // XPrintable Interface
    //---------------------------------------------------------------------------------------------------------------------------

    @Override
    protected String xatts() {
        String xatts = super.xatts();
        String className = getClassName();
        // The attribute is written only for a non-default class, so CANONIC prints without
        // className.
        if (!equal(className, DEFAULT_CLASS_NAME)) {
            xatts = xatts(xatts, "className=\"" + className + "\"");
        }
        return xatts;
    }

    @Override
    protected void xprintb(XmlPrintWriter out) {
        super.xprintb(out);
        out.xprint(getName(), "Name");
        out.xprint(getDescription(), "Description");
        out.xprint(getTranslation(), "Translation");
    }
    
    //---------------------------------------------------------------------------------------------------------------------------
    // Translatable Interface
    //---------------------------------------------------------------------------------------------------------------------------

    @Override
    public void setTranslatedValue(String property, Object value) {
        // Translated values are assigned directly, without checkModifiable; property must not be
        // null, and names other than these two go to the superclass.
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
