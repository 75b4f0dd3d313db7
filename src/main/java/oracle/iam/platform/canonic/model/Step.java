package oracle.iam.platform.canonic.model;

import oracle.iam.platform.canonic.base.Canonic;
import oracle.iam.platform.canonic.base.Property;
import oracle.iam.platform.canonic.base.Translate;
import oracle.iam.platform.canonic.utils.Configurable;
import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.io.XmlPrintWriter;

import org.w3c.dom.Element;

/** The <tt>Step</tt> represents an <em>OIM step</em>.

    <h6>DTD</h6>
    <pre>
    &lt;!ELEMENT Step (Name?, Description?, Arguments?)&gt;
    &lt;!ATTLIST Step identifier CDATA #IMPLIED&gt;

    &lt;!ELEMENT Arguments (Argument+)&gt;
    </pre>

    @see Canonic
 */
public final class Step

extends    Canonic {

    @Translate
    @Property
    private String name;

    @Translate
    @Property
    private String description;

    @Property
    private Arguments  arguments;

    public Step() {
      super();
      addChildrenAndProperties();
    }

    public Step(final Element element) {
      super(element);
      // Name and Description are optional, so either may stay null.
      name        = Xml.getElement(element, "Name");
      description = Xml.getElement(element, "Description");
      arguments   = Xml.getElement(element, "Arguments", Arguments.class);
      addChildrenAndProperties();
    }

   /**
     Adds the children and properties to their respective collections.
    */
    private void addChildrenAndProperties() {
      addVisitableToList(arguments);
      // These names must match the ones handled in setTranslatedValue.
      translatableProperties.add("name");
      translatableProperties.add("description");
    }

    /**
     configures the target element using the source element using the following processing model:
     <pre>
        for each child element in the source
            if the target does not have the child element
                clone the child element
                add it to the target element
     </pre>
    */
    @Override
    protected void configure(final Configurable configurable) {
      super.configure(configurable);
      final Step that = (Step)configurable;
      // Only unset properties are filled from the source; a name or description already set here
      // is kept.
      if (name        == null) name        = that.name;
      if (description == null) description = that.description;
      if (arguments == null && that.arguments != null) {
        // The source arguments are deep-cloned so the two steps never share an Arguments
        // container.
        arguments = that.arguments.clone(true); addVisitableToList(arguments);
      }
    }

    /**
     Clones this object.

     The children are added to their respective collections.
    */
    @Override
    public Step clone()
    {
      final Step clone = (Step)super.clone();
      clone.addChildrenAndProperties();
      return clone;
    }

    @Override
    public Step clone(final boolean deep)
    {
      final Step clone = (Step)super.clone(deep);
      if (deep) {
        // A deep clone gets its own Arguments copy before it is registered as a child.
        if (clone.arguments != null) clone.arguments = clone.arguments.clone(deep);
      }
      clone.addChildrenAndProperties();
      return clone;
    }

    /** Set the name.
         <p>
	 Sets the <tt>name</tt> property.

       @param name the <tt>name</tt> value
    */
    public void setName(final String name) {
      checkModifiable();
      this.name = name;
    }

    /**
        This method removes the <tt>name</tt> property.
    */
    public void ridName() {
      checkModifiable();
      name = null;
    }

    /** Returns the name.
         <p>
	 Returns the <tt>name</tt> property.

       @return the name
    */
    public String getName() {
      return name;
    }

    /** Set the description.
         <p>
	 Sets the <tt>description</tt> property.

       @param description the <tt>description</tt> value
    */
    public void setDescription(final String description) {
      checkModifiable();
      this.description = description;
    }

    /**
        This method removes the <tt>description</tt> property.
    */
    public void ridDescription() {
      checkModifiable();
      description = null;
    }

    /** Returns the description.
         <p>
	 Returns the <tt>description</tt> property.

       @return the description
    */
    public String getDescription() {
      return description;
    }

    /** Set the arguments.
         <p>
	 Places all the arguments in the <tt>arguments</tt> container.  If
       the argument is <tt>null</tt> then this child is removed.

       @param arguments the <tt>arguments</tt> value(s)
    */
    public void setArguments(final Argument... arguments) {
      checkModifiable();
      // Only a null array removes the child; an empty array still installs a new, empty container.
      if (arguments == null) {
        removeVisitableFromList(this.arguments);
        this.arguments = null;
      } else {
        // A new container is always built, so later changes to it do not touch the caller's array.
        final Arguments a = new Arguments(arguments);
        replaceVistableInList(this.arguments, a);
        this.arguments = a;
      }
    }

    /** Set the arguments.
         <p>
	 Replaces the <tt>arguments</tt> container with a new one.  If the
       argument is <tt>null</tt> then this child is removed.

       <p><em>There is no <tt>ridArguments()</tt> method, but there is a
       <tt>setArguments()</tt> method. You may need to have a copy of the
       arguments before using this method.</em></p>

       @param arguments the <tt>arguments</tt> value.
    */
    public void setArguments(final Arguments arguments) {
      checkModifiable();
      // The old container is swapped out of the visitable list before the field changes, so the
      // two stay in step.
      replaceVistableInList(this.arguments, arguments);
      this.arguments = arguments;
    }

    /** Returns the arguments.
         <p>
	 Returns the <tt>arguments</tt> container.

       @return the argument container.
    */
    public Arguments getArguments() {
      return arguments;
    }

    /**
       Print the pretty XML "body" representation of this object to the
       specified writer.
         <p>
         The term <em>xprint</em> means <em>XML print</em> and
         <em>xprintb</em> means <em>XML print of body</em>.

       @param out the writer to print to
     */
    protected void xprintb(final XmlPrintWriter out) {
      // Children are printed in DTD order: Name, Description, Arguments.
      super.xprintb(out);
      out.xprint(getName(), "Name");
      out.xprint(getDescription(), "Description");
      out.xprint(getArguments(), "Arguments");
    }
    
    /**
      Set a translated string value for the given property.
         <p>
         This method shall not be used directly. It is used during the translation process.
      */
    public void setTranslatedValue(final String property, final Object value) {
      // Translation writes the fields directly, without checkModifiable; names other than these
      // two go to the superclass.
      if (property.equals("name")) {
	name = (String)value;
      } else if (property.equals("description")) {
	description = (String)value;
      } else
	    super.setTranslatedValue(property, value);
    }
}
