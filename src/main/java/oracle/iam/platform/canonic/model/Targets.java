package oracle.iam.platform.canonic.model;

import java.util.Iterator;

import oracle.iam.platform.canonic.base.Canonicals;
import oracle.iam.platform.canonic.base.Property;
import oracle.iam.platform.canonic.utils.Configurable;
import oracle.iam.platform.utils.MaxLimitException;
import oracle.iam.platform.utils.MinLimitException;
import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.notary.CollectionNotary;

import org.w3c.dom.Element;

/** The <tt>Targets</tt> element represents a container of <tt>Target</tt> objects with a minimum and maximum limit properties.
    If a minimum or a maximum limit is not specified when the object is created, the minimum is zero and the maximum is one.
    If the the maximum limit is not specified and the number of target objects is greater than one, then the maximum limit is
    set to that number.

    <h6>DTD</h6>
    <pre>
    &lt;!ENTITY unlimited CDATA "unlimited"&gt;

    &lt;!ELEMENT Targets Entity+&gt;
    &lt;!ATTLIST Targets minLimit CDATA "0"&gt;
    &lt;!ATTLIST Targets maxLimit CDATA "1"&gt;

    &lt;!ELEMENT Entity EMPTY&gt;
    &lt;!ATTLIST Entity name CDATA #IMPLIED&gt;
    &lt;!ATTLIST Entity identifier CDATA #IMPLIED&gt;
    </pre>

    @see Canonicals
 */
public final class Targets

extends    Canonicals<Target> {

    /**
     * Stored as Integer.MAX_VALUE and parsed and printed as "unlimited".
     */
    public static final int UNLIMITED = Integer.MAX_VALUE;

    public static final int DEFAULT_MIN_LIMIT = 0;

    public static final int DEFAULT_MAX_LIMIT = 1;

    @Property
    private int minLimit = DEFAULT_MIN_LIMIT;

    @Property
    private int maxLimit = DEFAULT_MAX_LIMIT;

    private boolean checkLimits;

    public Targets(final Target... elements) {
      super(new Adapter(), elements);
      // checkLimits is still false while the superclass adds the initial elements, so the adapter
      // does not check them against limits that are not yet set.
      checkLimits = true;
      final int size  = size();
      // The maximum grows to fit the initial elements, e.g. three targets give a maximum of 3.
      if (size > maxLimit) {
        maxLimit = size;
      }
    }

    public Targets(final Element element) {
      super(new Adapter(), element, 
            new String[]{"Entity"},
            new Class[] {Entity.class});
      checkLimits = true;
      final int size = size();
      // The maximum is raised before the attribute is read; an explicit maxLimit attribute
      // replaces it and is then checked against the size.
      if (size > maxLimit) maxLimit = size;

      String limit = Xml.getAttribute(element, "minLimit");
      if (limit != null) {
        if (limit.equals("unlimited"))
          minLimit = UNLIMITED;
        else
          minLimit = Integer.valueOf(limit);
      }
      if (minLimit < 0)
        throw new IllegalArgumentException("minimum limit < 0");
      // The minimum is checked against the parsed size before the maximum attribute is read.
      if (size < minLimit)
        throw new MinLimitException(minLimit, "size < minimum limit");

      limit = Xml.getAttribute(element, "maxLimit");
      if (limit != null) {
        if (limit.equals("unlimited"))
          maxLimit = UNLIMITED;
        else
          maxLimit = Integer.valueOf(limit);
      }
      if (maxLimit < 0)
        throw new IllegalArgumentException("maximum limit < 0");
      if (size > maxLimit)
        throw new MaxLimitException(maxLimit, "size > maximum limit");
      // Limits are checked against each other only once both have been parsed.
      if (minLimit > maxLimit)
        throw new IllegalArgumentException("minimum limit > maximum limit");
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
      try {
        // Limits are switched off while merging so the superclass may add or remove past them;
        // finally turns them back on even if merging fails.
        checkLimits = false;
        super.configure(configurable);
        final Targets that = (Targets)configurable;
      } finally {
        checkLimits = true;
      }
    }

    /**
     Clones this object.
    */
    @Override
    public Targets clone()
    {
      final Targets clone = (Targets)super.clone();
      return clone;
    }

    @Override
    public Targets clone(final boolean deep)
    {
      final Targets clone = (Targets)super.clone(deep);
      return clone;
    }

    // --------------------------------------------------------------------------------
    // methods follow
    // --------------------------------------------------------------------------------

    /** Sets the minimum limit.
         <p>
	 Sets the <tt>minLimit</tt> property to the specified value. This
         value must be less than or equal to the maximum limit.

       @param minLimit the minimum limit.
    */
    public void setMinLimit(final int minLimit) {
      checkModifiable();
      if (minLimit < 0) 
         throw new IllegalArgumentException("minimum limit < 0");
      // A minimum may not exceed the current maximum, so to raise both, raise the maximum first.
      if (minLimit > getMaxLimit()) 
         throw new IllegalArgumentException("minimum limit > maximum limit");
      if (size() < minLimit) 
         throw new MinLimitException(minLimit, "size < minimum limit");
      this.minLimit = minLimit; 
    }

    /** Returns the minimum limit.
         <p>
	 Returns the <tt>minLimit</tt> property.

       @return the minimum limit
    */
    public int getMinLimit() {
      return minLimit;
    }

    /** Sets the maximum limit.
         <p>
	 Sets the <tt>maxLimit</tt> property to the specified value. This
         value must be greater than or equal to the minimum limit.

       @param maxLimit the maximum limit.
    */
    public void setMaxLimit(final int maxLimit) {
      checkModifiable();
      if (maxLimit < 0) 
         throw new IllegalArgumentException("maximum limit < 0");
      // A maximum may not drop below the current minimum, so to lower both, lower the minimum
      // first.
      if (getMinLimit() > maxLimit) 
         throw new IllegalArgumentException("minimum limit > maximum limit");
      if (size() > maxLimit) 
         throw new MaxLimitException(maxLimit, "size > maximum limit");
      this.maxLimit = maxLimit; 
    }

    /** Returns the maximum limit.
         <p>
	 Returns the <tt>maxLimit</tt> property.

       @return the maximum limit
    */
    public int getMaxLimit() {
      return maxLimit;
    }

    /**
        Removes all the <tt>Target</tt> objects, except those whose removing
        would cause the number of target objects to drop below the minimum limit.
    */
    @Override
    public void clear() {
      checkModifiable();
      clear(getMinLimit());
    }

    /**
        Removes all the <tt>Target</tt> objects, except those whose removing
        would cause the number of target objects to be below the specified limit.
    */
    public void clear(int limit) {
      checkModifiable();
      if (limit < getMinLimit()) throw new IllegalArgumentException("limit < minimum limit");
      // A limit at or above the size leaves nothing to remove.
      if (limit >= size()) return;
      final Iterator<Target> targets = iterator();
      while (targets.hasNext()) {
        targets.next();
        // The first limit elements are kept and the rest removed, e.g. size 5 with limit 2 removes
        // the last three. Each removal stays above the minimum because limit is never below it.
        if (limit-- > 0) continue;
        targets.remove();
      }
    }

    /**
       Returns the XML attributes for this element.
         <p>
         The term <em>xatts</em> means <em>XML attributes</em>.

       @return the XML attributes as a string (not starting or trailing with space)
     */
    @Override
    protected String xatts() {
      String xatts = super.xatts();
      final int minLimit = getMinLimit();
      // A limit is written only when it differs from its DTD default, so parsing the output gives
      // the same limits.
      if (minLimit != DEFAULT_MIN_LIMIT) 
       xatts = xatts(new String[]{xatts, "minLimit=\"" + 
                              ((minLimit == UNLIMITED) ? "unlimited" : String.valueOf(minLimit)) + "\""});
      final int maxLimit = getMaxLimit();
      if (maxLimit != DEFAULT_MAX_LIMIT) 
       xatts = xatts(new String[]{xatts, "maxLimit=\"" + 
                              ((maxLimit == UNLIMITED) ? "unlimited" : String.valueOf(maxLimit)) + "\""});
      return xatts;
    }

    /** The Adapter.
	*/
    protected static final class Adapter extends Canonicals.Adapter<Target> {

      protected Adapter(){super();}

      @Override
      public Adapter clone() {
        return (Adapter)super.clone();
      }

      /**
        Checks the maximum limit <em>before</em> the specified object
        is added to the collection.
          <p>
          This method can be overridden.

        @param notary the collection notary
        @param element the element
        @return <tt>true</tt> to proceed with the add, <tt>false</tt> otherwise
      */ 
      @Override
      public boolean beforeAdding(final CollectionNotary<Target> notary, final Target element) {
        if (!super.beforeAdding(notary, element)) return false;
        // The cast relies on the notary being the Targets instance itself.
        final Targets targets = (Targets)(Object)notary;
	if (targets.checkLimits) {
	  final int size = targets.size(); 
	  final int max  = targets.getMaxLimit();
	  // The check runs before the add, so with a maximum of 1 and one target the second add is
	  // rejected.
	  if (size >= max) throw new MaxLimitException(max, "size >= maximum limit");
	}
        return true;
      }

      /**
        Checks the minimum limit <em>before</em> the specified object
        is removed from the collection.
          <p>
          This method can be overridden.

        @param notary the collection notary
        @param element the element
        @return <tt>true</tt> to proceed with the remove, <tt>false</tt> otherwise
      */ 
      @Override 
      public boolean beforeRemoving(final CollectionNotary<Target> notary, final Target element) {
        if (!super.beforeRemoving(notary, element)) return false;
        final Targets targets = (Targets)(Object)notary;
	if (targets.checkLimits) {
	  final int size = targets.size(); 
	  final int min  = targets.getMinLimit();
	  // The check runs before the removal, so with a minimum of 1 and one target the removal is
	  // rejected.
	  if (size <= min) throw new MinLimitException(min, "size <= minimum limit");
	}
        return true;
      }
    } // class Adapter
}
