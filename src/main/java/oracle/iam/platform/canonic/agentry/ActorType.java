package oracle.iam.platform.canonic.agentry;

import java.lang.reflect.Method;

import oracle.iam.platform.canonic.base.CanonicType;
import oracle.iam.platform.canonic.base.Property;
import oracle.iam.platform.canonic.base.Translate;
import oracle.iam.platform.canonic.model.Target;
import oracle.iam.platform.canonic.utils.Bean;
import oracle.iam.platform.canonic.utils.Configurable;
import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.io.XmlPrintWriter;

import org.w3c.dom.Element;

/**
 * Extends the {@link oracle.iam.platform.canonic.base.CanonicType} base class.  An actor type names the {@link Actor} class
 * which performs the actor's tasks.  The default {@link ActorType}, {@link ActorType#CANONIC}, uses {@link Actor.CANONIC}.
 */
public final class ActorType
extends CanonicType
{

    /**
     * the class name of the actor type
     */
    public static final String DEFAULT_CLASS_NAME = Actor.CANONIC.class.getName();

    /**
     * the canonical actor type for Canonic
     */
    public static final ActorType CANONIC = new ActorType();

    /**
     * The shared default type uses DEFAULT_CLASS_NAME and is then marked untranslatable and
     * unmodifiable. setName, setDescription and their rid methods all call checkModifiable before
     * changing it.
     */
    static
    {
        CANONIC.setId("CANONIC");
        CANONIC.untranslatable();
        CANONIC.unmodifiable();
    }

    /** FIELDS **/

    /**
     * the specified class name of the {@link ActorType}
     */
    @Property
    private String className;

    /**
     * the specified name of the {@link ActorType} to be presented in the user interface (UI)
     */
    @Translate
    @Property
    private String name;

    /**
     * the specified description of the {@link ActorType}
     */
    @Translate
    @Property
    private String description;

    /**
     * Instantiates a default <code>ActorType</code> having the specified default class name
     */
    public ActorType()
    {

        this( DEFAULT_CLASS_NAME );

    } // end <init>()

    /**
     * Instantiates a <code>ActorType</code> having the specified <code>className</code>
     */
    public ActorType(final String className)
    {

        if ( className == null )
        {
            throw new NullPointerException("className");
        }

        this.className = className;

        addChildrenAndProperties();

    }

    /**
     * Instantiates a <code>ActorType</code> replicating the specified <code>Element</code> object.
     * @param element
     * the specified <code>Element</code> object.
     */
    public ActorType(final Element element)
    {

        super(element);

        // A missing className attribute falls back to the default. xatts omits the attribute for
        // the default name, so writing and reading back yield the same class name.
        className = Xml.getAttribute(element, "className", DEFAULT_CLASS_NAME);

        name = Xml.getElement(element, "Name");
        description = Xml.getElement(element, "Description");

        addChildrenAndProperties();

    } // end <init>()


    /**
     * Called by every constructor and again on each clone, so each instance registers name and
     * description as translatable.
     */
    private void addChildrenAndProperties()
    {

        translatableProperties.add("name");
        translatableProperties.add("description");

    }


    /**
     * @inheritDoc
     * @param configurable
     * @see oracle.iam.platform.canonic.base.CanonicType#configure(oracle.iam.platform.canonic.utils.Configurable)
     */
    @Override
    protected void configure(Configurable configurable)
    {

        super.configure(configurable);

        ActorType that = (ActorType)configurable;

        // Only a type naming the same actor class may be merged. Name and description are copied
        // only where this type has none.
        if ( !equal(this.className, that.className) )
        {
            throw new InternalError("className mismatch");
        }
        if ( this.name == null )
        {
            this.name = that.name;
        }
        if ( this.description == null )
        {
            this.description = that.description;
        }

    }


    /**
     * @inheritDoc
     * @see oracle.iam.platform.canonic.base.CanonicType#clone()
     */
    @Override
    public ActorType clone()
    {

        ActorType clone = (ActorType)super.clone();

        clone.addChildrenAndProperties();

        return clone;

    }

    /**
     * @inheritDoc
     * @see oracle.iam.platform.canonic.base.CanonicType#clone(boolean)
     */
    @Override
    public ActorType clone(boolean recursive)
    {

        ActorType clone = (ActorType)super.clone(recursive);

        clone.addChildrenAndProperties();

        return clone;

    }

    /**
     * @inheritDoc
     * @see oracle.iam.platform.canonic.base.CanonicType#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object object)
    {

        // Note:  the base comparison comes first, then the class names are compared
        if ( !super.equals(object) )
        {
            return false;
        }

        if ( object != null && object instanceof ActorType )
        {
            ActorType that = (ActorType)object;
            // Types equal by the base comparison can still differ by actor class.
            return equal(this.getClassName(), that.getClassName());
        }

        return false;

    } // end equals(...)

    /**
     * @inheritDoc
     */
    @Override
    public int hashCode() {
        // Summing in a long and casting keeps the low 32 bits, which gives the same result as int
        // overflow. Equal types agree on both parts, so they hash alike.
        long hc = super.hashCode();
        String className = getClassName();
        if ( className != null ) {
            hc += className.hashCode();
        }
        return (int)hc;
    }

    /**
     * @inheritDoc
     */
    @Override
    public String toString()
    {

        return Bean.toString(this, xname, "id", "className");

    } // end toString()

    /**
     * Gets the specified <code>className</code> of the <code>ActorType</code>, if not, will return the default.
     * @return String
     * the specified <code>className</code> of the <code>ActorType</code>
     */
    public final String getClassName()
    {

        // fall back to the default
        if ( className == null )
        {
            return DEFAULT_CLASS_NAME;
        }

        return className;

    } // end getClassName()


    /**
     * Sets the specified <code>name</code>
     * @param name
     * the specified <code>name</code>
     */
    public void setName(final String name)
    {
        checkModifiable();
        this.name = name;
    }

    /**
     * Removes the Name
     */
    public void ridName()
    {
        checkModifiable();
        this.name = null;
    }

    /**
     * Gets the specified <code>name</code>
     * @return String
     * the specified <code>name</code>, or <code>null</code>
     */
    public String getName()
    {
        return name;
    }

    /**
     * Sets the specified <code>description</code>
     * @param description
     * the specified <code>description</code>
     */
    public void setDescription(final String description)
    {
        checkModifiable();
        this.description = description;
    }

    /**
     * Removes the Description
     */
    public void ridDescription()
    {
        checkModifiable();
        this.description = null;
    }

    /**
     * Gets the specified <code>description</code>
     * @return String
     * the specified <code>description</code>, or <code>null</code>
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * Determines targeting by invoking the static <code>isTargeted</code> method of this type's actor class
     * with the specified {@link Target}(s)
     * @param targets
     * the specified {@link Target}(s)
     * @return boolean
     * <code>true</code> if targeted.  Otherwise, <code>false</code>.
     * @throws IllegalStateException
     * when targeting fails
     */
    public boolean isTargeted(final Target... targets)
    {

        try
        {

            // The class is loaded by name on each call. getMethod finds a public static
            // isTargeted(Target[]) declared on the actor class or inherited from Actor.
            @SuppressWarnings("unchecked")
            Class<Actor<?>> actorClass = (Class<Actor<?>>)Class.forName(getClassName());
            Method method = actorClass.getMethod("isTargeted", Target[].class);

            // The static method is invoked with a null receiver. The array is wrapped in Object[]
            // so it arrives as the single varargs parameter rather than being spread into
            // arguments.
            return (Boolean)method.invoke(null, new Object[] { targets });

        }
        catch (Exception e)
        {
            // Any failure, including a missing class or method, an exception inside the method or
            // a null result that cannot be unboxed, becomes IllegalStateException.
            throw new IllegalStateException("targeting check failure", e);
        }

    }

    /**
     * @inheritDoc
     */
    @Override
    protected String xatts()
    {
        String xatts = super.xatts();
        String className = getClassName();
        // className is written only when it differs from the default; the Element constructor
        // restores the default when the attribute is absent.
        if (!equal(className, DEFAULT_CLASS_NAME)) {
            xatts = xatts(new String[] {xatts, "className=\"" + className + "\""});
        }
        return xatts;
    }

    /**
     * @inheritDoc
     */
    @Override
    protected void xprintb(final XmlPrintWriter out)
    {

        super.xprintb(out);
        out.xprint(getName(), "Name");
        out.xprint(getDescription(), "Description");

    } // end xprintb(...)

    /**
     * @inheritDoc
     */
    @Override
    public void setTranslatedValue(String property, Object value)
    {
        // Assigns directly without checkModifiable. A null property throws NullPointerException
        // here.
        if ( property.equals("name") )
        {
            name = (String)value;
            return;
        }
        if ( property.equals("description") ) {
            description = (String)value;
            return;
        }
        super.setTranslatedValue(property, value);
    }

} // end ActorType class
