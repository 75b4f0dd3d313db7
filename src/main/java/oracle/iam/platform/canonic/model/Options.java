/*
 * Ordered list of Option items with an exclusive flag, a sortable flag and an optional Sort that
 * is also tracked as a visitable child. The XML constructor sorts once when sortable is true.
 * sort() records this instance in __.SORTING while Collections.sort runs, so the checkModifiable
 * override allows writes made during sorting even on an unmodifiable list.
 */
package oracle.iam.platform.canonic.model;

import java.util.Collections;

import oracle.iam.platform.canonic.base.Data;
import oracle.iam.platform.canonic.base.DataType;
import oracle.iam.platform.canonic.base.Property;
import oracle.iam.platform.canonic.base.Sort;
import oracle.iam.platform.canonic.base.Sortable;
import oracle.iam.platform.canonic.utils.Configurable;
import oracle.iam.platform.canonic.utils.Visitable;
import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.io.XmlPrintWriter;
import org.w3c.dom.Element;

public final class Options extends Data<Option> implements Sortable {

	public static final boolean      DEFAULT_EXCLUSIVE       = false;

	@Property
	private Sort                     sort;
	@Property
	private Boolean                  sortable;
	@Property
	private Boolean                  exclusive;

	public Options(final Option... options) {
		this(DEFAULT_DATA_TYPE, options);
	}

	public Options(final DataType dataType, final Option... options) {
		super(new Adapter(), dataType, options);
	}

	/**
	 * The Option children are parsed first. The sort is registered as a visitable child before
	 * sort() runs, and sorting only happens when the sortable attribute is true.
	 */
	public Options(final Element element) {
		super(new Adapter(), element, new String[] { "Option" }, new Class[] { Option.class });
		exclusive = Xml.getAttribute(element, "exclusive", Boolean.class);
		sort      = Xml.getElement(element, "Sort", Sort.class);
		sortable  = Xml.getAttribute(element, "sortable", Boolean.class);
		addChildrenAndProperties();
		if (isSortable()) {
			sort();
		}
	}

	@Override
	protected void configure(final Configurable configurable) {
		super.configure(configurable);
		Options that = (Options)configurable;
		if (exclusive == null) {
			exclusive = that.exclusive;
		}
		if (sortable == null) {
			sortable = that.sortable;
		}
		// The source's sort is deep-copied and registered as a visitable child, so the copy is not
		// shared with the source.
		if (sort == null && that.sort != null) {
			sort = that.sort.clone(true);
			addVisitableToList(sort);
		}
	}

	@Override
	public void setSortable(final boolean sortable) {
		this.sortable = sortable;
	}

	@Override
	public void ridSortable() {
		sortable = null;
	}

	@Override
	public boolean isSortable() {
		if (sortable == null) {
			return false;
		}
		return sortable;
	}

	@Override
	protected void addVisitableToList(final Visitable v) {
		// A null visitable is ignored, so an absent sort adds nothing to the list.
		if (v != null) {
			visitableChildren.add(v);
		}
	}

	@Override
	public Options clone() {
		Options clone = (Options)super.clone();
		clone.addChildrenAndProperties();
		return clone;
	}

	@Override
	public Options clone(final boolean recursive) {
		Options clone = (Options)super.clone(recursive);
		// A recursive copy gets its own sort, and addChildrenAndProperties then registers that
		// sort on the copy.
		if (recursive && clone.sort != null) {
			clone.sort = clone.sort.clone(recursive);
		}
		clone.addChildrenAndProperties();
		return clone;
	}

	@Override
	protected void checkModifiable() {
		// Skips the check only while this same list is being sorted by sort().
		if (__.SORTING.get() == this) {
			return;
		}
		super.checkModifiable();
	}

	public void setExclusive(final boolean exclusive) {
		checkModifiable();
		this.exclusive = exclusive;
	}

	public void ridExclusive() {
		checkModifiable();
		exclusive = null;
	}

	public boolean isExclusive() {
		if (exclusive == null) {
			return false;
		}
		return exclusive;
	}

	@Override
	public void setSort(final Sort sort) {
		// Swaps the old sort for the new one in the visitable children so that list stays in step
		// with the field; no checkModifiable is applied.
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
		// Without a sort this does nothing, and the list keeps its order.
		Sort sort = getSort();
		if (sort == null) {
			return;
		}
		try {
			__.SORTING.set(this);
			Collections.sort(this, sort.comparator());
		}
		finally {
			// Cleared in finally, so the bypass ends even if the comparator throws.
			__.SORTING.remove();
		}
	}

	private void addChildrenAndProperties() {
		addVisitableToList(sort);
	}

	@Override
	protected String xatts() {
		// The exclusive attribute is always written; sortable is passed as a null entry when unset
		// and as its value otherwise.
		return xatts(new String[] { super.xatts(), "exclusive=\""+isExclusive()+"\"",
				(sortable == null) ? null : "sortable=\""+sortable+"\"" });
	}

	@Override
	protected void xprintb(final XmlPrintWriter out) {
		// Sort is written before the options themselves.
		out.xprint(getSort(), "Sort");
		super.xprintb(out);
	}

	protected static final class Adapter extends Data.Adapter<Option> {
		@Override
		public Adapter clone() {
			return (Adapter)super.clone();
		}
	}

}
