package oracle.iam.platform.canonic.model;

import java.io.Serializable;

import oracle.iam.platform.canonic.base.ChangeIndicator;
import oracle.iam.platform.canonic.base.Datum;
import oracle.iam.platform.canonic.utils.Configurable;
import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.io.XmlPrintWriter;

import org.w3c.dom.Element;

/** The <tt>Value</tt> element represents a <em>value</em> of an parameter or argument.

    <h6>DTD</h6>
    <pre>
    &lt;!ATTLIST Value changed (true | false) "false"&gt;

    &lt;!ELEMENT Literal PCDATA&gt;
    &lt;!ELEMENT Map (Entry+)&gt;
    &lt;!ELEMENT List (Entry+)&gt;
    &lt;!ELEMENT Vector (Entry+)&gt;
    &lt;!ELEMENT StringTokenizer (Entry+)&gt;

    &lt;!ELEMENT Value (#PCDATA | Literal | Map | List | Vector | StringTokenizer | arg | resource | resources)&gt;

    &lt;!ELEMENT Comparator (Sort*)&gt;
    &lt;!ATTLIST Comparator type CDATA #REQUIRED&gt;
    </pre>

    @see Datum
    @see Comparator
 */
public final class Value

extends    Datum implements ChangeIndicator {

    private Comparator comparator;

    /**
     * setChanged accepts null, which isChanged then reports as not explicitly changed.
     */
    private Boolean changed = Boolean.FALSE;

    public Value() {
      // The cast selects the Serializable constructor; a bare null would also match the Element
      // constructor.
      this((Serializable)null);
    }

    public Value(final Serializable object) {
        super(object);
    }

    public Value(final Element element) {
      super(element);
      comparator = Xml.getElement(element, "Comparator", Comparator.class);
      // A missing changed attribute gives FALSE, not null.
      changed = Xml.getAttribute(element, "changed", Boolean.class, Boolean.FALSE);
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
      final Value that = (Value)configurable;
      // A comparator is taken from the source only when none is set here, and the same Comparator
      // instance is then referenced by both values.
      if (comparator == null) comparator = that.comparator;
    }

    /**
     Clones this object.
    */
    @Override
    public Value clone()
    {
      final Value clone = (Value)super.clone();
      return clone;
    }

    /**
     Clones this object.

     @param deep if <tt>true</tt> clones the object recursively
    */
    @Override
    public Value clone(final boolean deep)
    {
      final Value clone = (Value)super.clone(deep);
      return clone;
    }

    /** Set the comparator.
         <p>
	 Sets the <tt>comparator</tt> property.

       @param comparator the comparator
    */
    public void setComparator(final Comparator comparator) {
      checkModifiable();
      this.comparator = comparator;
    }

    /**
        This method removes the <tt>comparator</tt> property.
    */
    public void ridComparator() {
      checkModifiable();
      comparator = null;
    }

    /** Returns the comparator.
         <p>
	 Returns the <tt>comparator</tt> property.

       @return the comparator
    */
    public Comparator getComparator() {
      return comparator;
    }

    /** Set the changed flag.
         <p>
	 Sets the <tt>changed</tt> flag property.

       @param changed <tt>changed</tt>
    */
    public void setChanged(final Boolean changed) {
      checkModifiable();
      this.changed = changed;
    }

    /**
        This method resets the <tt>changed</tt> flag property to <tt>false</tt>.
    */
    public void ridChanged() {
      checkModifiable();
      // Resets the flag to false rather than null, matching the field's initial value.
      changed = false;
    }

    /** Returns the changed flag.
         <p>
         Possible values are:

         <dl><dd>
         <pre>
         <code>&lt;specified argument(s) | parameter(s) are not <em>explicitly changed</em>&gt; ::= null | false
         <code>&lt;specified argument(s) | parameter(s) are <em>explicitly changed</em>&gt; ::= true
         </pre>
         </dd></dl>

       @return the changed flag
     */
    public Boolean isChanged() {
      return changed;
    }

    /**
       Return the XML attributes for this element.
     */
    @Override
    protected String xatts() {
      // The changed attribute is always written, even when it is false.
      return xatts(new String[]{super.xatts(), "changed=\"" + isChanged() + "\""});
    }

    /**
       Prints the XML "body" representation of this object. This is used by the XML printing method.
     */
    @Override
    protected void xprintb(final XmlPrintWriter out) {
      super.xprintb(out);
      // The Comparator child is printed after the datum's own body.
      out.xprint(getComparator(), "Comparator");
    }

}
