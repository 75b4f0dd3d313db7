package oracle.iam.platform.canonic.model;

import java.util.Collections;

import oracle.iam.platform.canonic.base.Canonicals;
import oracle.iam.platform.canonic.base.Hierarchical;
import oracle.iam.platform.canonic.base.Property;
import oracle.iam.platform.canonic.base.Sort;
import oracle.iam.platform.canonic.base.Sortable;
import oracle.iam.platform.canonic.utils.Configurable;
import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.io.XmlPrintWriter;

import org.w3c.dom.Element;

/** The <tt>Results</tt> represent the <em>resulting fields and columns</em> returned in a search output. 

    <h6>DTD</h6>
    <pre>
    &lt;!ELEMENT Results (Entry | Form)+&gt;
    &lt;!ATTLIST Results hierarchical (true | false) "false"&gt;
    &lt;!ATTLIST Results sortable (true | false) "false"&gt;
    &lt;!ATTLIST Results fetchSize CDATA #IMPLIED&gt;

    &lt;!ELEMENT Sort (Property | Sort)+&gt;
    &lt;!ATTLIST Sort order (ascending | descending) "ascending"&gt;
    </pre>

    @see Canonicals
    @see Canonical
    @see Search
 */
public final class Results

extends    Canonicals<Result>
implements Hierarchical, Sortable {

    @Property
    private Boolean hierarchical;

    @Property
    private Boolean sortable;

    @Property
    private Sort       sort;

    @Property
    private Integer fetchSize;

    public Results(final Result... elements) {
      super(new Adapter(), elements);
      addChildrenAndProperties();
    }

    public Results(final Element element) {
      super(new Adapter(), element, 
            new String[]{"Entry", "Form"},
            new Class[] {Entry.class, Form.class});
      // A missing attribute leaves the field null, and the getters then report the defaults.
      hierarchical = Xml.getAttribute(element, "hierarchical", Boolean.class);
      sortable     = Xml.getAttribute(element, "sortable",     Boolean.class);
      fetchSize    = Xml.getAttribute(element, "fetchSize",    Integer.class);
      sort         = Xml.getElement(element, "Sort", Sort.class);
      addChildrenAndProperties();
    }

   /**
     Adds the children and properties to their respective collections.
    */
    private void addChildrenAndProperties() {
      // Called by every constructor and clone, so the visitable list always refers to this
      // object's current sort.
      addVisitableToList(sort);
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
      final Results that = (Results)configurable;
      // Only properties still unset here are taken from the source; values already set on this
      // object win.
      if (hierarchical == null) hierarchical = that.hierarchical;
      if (sortable    == null) sortable     = that.sortable;
      if (fetchSize   == null) fetchSize    = that.fetchSize;
      if (sort == null && that.sort != null) {
        // The source sort is deep-cloned so the two objects never share a Sort, and the copy is
        // registered as a child of this object.
        sort = that.sort.clone(true); addVisitableToList(sort);
      }
    }

    /**
     Clones this object.

     The children are added to their respective collections.
    */
    @Override
    public Results clone() {
      final Results clone = (Results)super.clone();
      clone.addChildrenAndProperties();
      return clone;
    }

    @Override
    public Results clone(final boolean deep) {
      final Results clone = (Results)super.clone(deep);
      if (deep) {
        // A deep clone gets its own Sort before it is registered; a shallow clone registers the
        // Sort it shares with the original.
        if (clone.sort != null) clone.sort = clone.sort.clone(deep);
      }
      clone.addChildrenAndProperties();
      return clone;
    }

    protected void checkModifiable() 
    {
      // While sort() is running on this instance on the current thread, the modifiability check is
      // skipped so the sort can write the reordered elements back.
      if (__.SORTING.get() == this) return;
      super.checkModifiable();
    }

    public void setHierarchical(final boolean hierarchical) {
      this.hierarchical = hierarchical; 
    }

    @Override
    public void ridHierarchical() {
      hierarchical = null;
    }
    
    public boolean isHierarchical() {
      if (hierarchical == null) return false;
      return hierarchical;
    }

    public void setSortable(final boolean sortable) {
      this.sortable = sortable; 
    }

    @Override
    public void ridSortable() {
      sortable = null;
    }
    
    public boolean isSortable() {
      if (sortable == null) return false;
      return sortable.booleanValue();
    }

    @Override
    public void setSort(final Sort sort) {
      // The visitable list is updated before the field, so it never holds a stale sort.
      replaceVistableInList(this.sort, sort);
      this.sort = sort;
    }

    @Override
    public void ridSort() {
      removeVisitableFromList(sort);
      sort = null;
    }

    @Override
    public Sort getSort() {
      return sort;
    }

    @Override
    public void sort() {
      // An unset sortable flag counts as false, so sorting must be enabled explicitly before this
      // call.
      if (!isSortable()) throw new UnsupportedOperationException("not sortable");
      final Sort sort = getSort();
      // With no sort key the current order is kept.
      if (sort == null) return;
      // The SORTING marker is removed in finally, so the bypass in checkModifiable ends with this
      // call even when the comparator throws.
      try {
        __.SORTING.set(this);
        Collections.sort(this, sort.comparator());
      } finally {
        __.SORTING.remove();
      }
    }

    /**
     * Fetch size reported when no fetchSize attribute or value has been set.
     */
    public static final int DEFAULT_FETCH_SIZE = 65;

    public int    getFetchSize() {
      if (fetchSize == null) return DEFAULT_FETCH_SIZE;
      return fetchSize.intValue();
    }

    public void setFetchSize(final int fetchSize) {
      this.fetchSize = fetchSize; 
    }

    /**
       Returns the XML attributes for this element.
         <p>
         The term <em>xatts</em> means <em>XML attributes</em>.

       @return the XML attributes as a string (not starting or trailing with space)
     */
    protected String xatts() {
      // All three attributes are always written with their resolved values, so an unset fetch size
      // prints as fetchSize="65".
      return xatts(new String[]{super.xatts(), 
                             "hierarchical=\"" + isHierarchical() + "\"", 
                             "sortable=\"" + isSortable() + "\"",
                             "fetchSize=\"" + getFetchSize() + "\""});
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
      // The Sort child is printed before the Entry and Form elements.
      out.xprint(getSort(), "Sort");
      super.xprintb(out);
    }

    /** The Adapter.
	*/
    protected static final class Adapter extends Canonicals.Adapter<Result>
    {
      protected Adapter(){super();}

      @Override
      public Adapter clone() {
        return (Adapter)super.clone();
      }
    } // class Adapter
}
