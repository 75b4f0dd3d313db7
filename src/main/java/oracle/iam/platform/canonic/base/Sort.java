/*
 * Describes a sort direction and builds a Comparator over canonicals from it. The comparator
 * visits each canonical with a Finder that looks for a Sorter and asks it for a Comparable. The
 * two values are then compared in ascending or descending order, with canonicals lacking a value
 * placed last. The order field is optional: getOrder returns ASCENDING when it is null, and
 * configure copies the other sort's order only into a null field.
 */
package oracle.iam.platform.canonic.base;

import java.util.Comparator;
import java.util.HashMap;

import oracle.iam.platform.canonic.utils.Bean;
import oracle.iam.platform.canonic.utils.Configurable;
import oracle.iam.platform.canonic.utils.Finder;
import oracle.iam.platform.canonic.utils.Visitable;
import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.io.XmlPrintWriter;

import org.w3c.dom.Element;

public final class Sort extends Canonic {

    // static fields

    public static final Order DEFAULT_ORDER = Order.ASCENDING;

    // properties

    @Property
    private Order order;

    // creators

    public Sort() {
        super();
    }

    public Sort(final Element element) {
        super(element);
        this.order = Xml.getElement(element,
                                           "Order",
                                           Order.class);
    }

    @Override
    protected void configure(final Configurable configurable) {
        super.configure(configurable);
        final Sort that = (Sort)configurable;
        if (this.order == null) {
            this.order = that.order;
        }
    }

    // accessors

    @Override
    public Sort clone() {
        final Sort clone = (Sort)super.clone();
        return clone;
    }

    @Override
    public Sort clone(final boolean recursive) {
        final Sort clone = (Sort)super.clone(recursive);
        return clone;
    }

    @Override
    public boolean equals(final Object object) {
        if (!super.equals(object)) {
            return false;
        }
        // True only when the superclass agrees, the object is both a Datum and a Sort, and the
        // resolved orders match; every other path returns false.
        if ((object != null) && (object instanceof Datum)) {
            if (object instanceof Sort) {
                return equal(getOrder(),
                             ((Sort)object).getOrder());
            }
        } else {
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        long hc = super.hashCode();
        final Order order = getOrder();
        if (order != null) {
            hc += order.hashCode();
        }
        return (int)hc;
    }

    @Override
    public String toString() {
        return Bean.toString(this, this.xname,
                             "id",
                             "order");
    }

    public void setOrder(final Order order) {
        checkModifiable();
        this.order = order;
    }

    public void ridOrder() {
        checkModifiable();
        this.order = null;
    }

    public Order getOrder() {
        if (this.order == null) {
            return DEFAULT_ORDER;
        }
        return this.order;
    }

    public Comparator<Canonical> comparator() {
        new HashMap<String,Canonical>();
        
        // A Sorter qualifies when this sort's style class is SortOptions, in any letter case, or
        // when its id equals this sort's id. This one finder is shared by every comparison the
        // returned comparator makes.
        final Finder<Sorter> finder = new Finder<Sorter>() {
            @Override
            public boolean enter(final Visitable visitable) {
                if ((visitable != null)
                        && (visitable instanceof Sorter)) {
                    final Sorter sorter = (Sorter)visitable;
                    if ((Sort.this.getStyleClass() != null &&
                            Sort.this.getStyleClass().equalsIgnoreCase("SortOptions"))
                           ||
                        Bean.equal(Sort.this.getId(),
                                   sorter.getId())) {
                        setFound(sorter);
                    }
                }
                return super.enter(visitable);
            }
        };
        return new Comparator<Canonical>() {
            public int compare(final Canonical canonical0,
                               final Canonical canonical1) {
                @SuppressWarnings("unchecked")
                final Comparable<Object> comparable0 =
                        (Comparable<Object>)comparable(canonical0);
                @SuppressWarnings("unchecked")
                final Comparable<Object> comparable1 =
                        (Comparable<Object>)comparable(canonical1);
                // The same reference, including both null, counts as equal. A null value sorts
                // after any non-null one in either order: compare(a, b) with only a lacking a
                // value returns 1.
                if (comparable0 == comparable1) {
                    return 0;
                }
                if (comparable0 == null) {
                    return 1;
                }
                if (comparable1 == null) {
                    return -1;
                }
                // The direction is read on every call, so a later setOrder changes an existing
                // comparator's results. Example: values 3 and 5 give a negative result ascending
                // and a positive one descending.
                switch (Sort.this.getOrder()) {
                    case ASCENDING: return comparable0.compareTo(comparable1);
                    case DESCENDING: return comparable1.compareTo(comparable0);
                }
                // Reached only if getOrder returns a constant neither case covers.
                throw new InternalError("unknown order");
            }
            private Comparable<?> comparable(final Canonical canonical) {
                if (canonical == null) {
                    return null;
                }
                // Cleared before each visit so a sorter found for the previous canonical is not
                // reused; with no matching sorter the value is null.
                finder.setFound(null);
                canonical.accept(finder);
                final Sorter sorter = finder.getFound();
                Comparable<?> comparable = null;
                if (sorter != null) {
                    comparable = sorter.comparable();
                }
                return comparable;
            }
        };
    }
    
    @Override
    protected void xprintb(final XmlPrintWriter out) {
        super.xprintb(out);
        // Prints the resolved order, so an unset order appears as ASCENDING.
        out.xprint(getOrder(), "Order");
    }
}
