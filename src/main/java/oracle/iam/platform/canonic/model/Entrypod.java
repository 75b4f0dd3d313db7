/*
 * Container of Entry objects that adds translatable name, description, header and footer texts, a
 * handler string, hierarchical and sortable flags, and an optional Sort. It is parsed from an
 * element whose attributes and named child elements fill the fields, and each child Entry element
 * becomes an entry. sort() orders the entries with the comparator of the attached Sort, marking
 * this pod in __.SORTING for the duration. The flag, sort and handler setters skip
 * checkModifiable, unlike the text setters.
 */
package oracle.iam.platform.canonic.model;

import java.util.Collections;

import oracle.iam.platform.canonic.base.Canonicals;
import oracle.iam.platform.canonic.base.Hierarchical;
import oracle.iam.platform.canonic.base.Property;
import oracle.iam.platform.canonic.base.Sort;
import oracle.iam.platform.canonic.base.Sortable;
import oracle.iam.platform.canonic.base.Translate;
import oracle.iam.platform.canonic.utils.Configurable;
import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.io.XmlPrintWriter;

public class Entrypod extends Canonicals<Entry> implements Hierarchical, Sortable, Element {
  @Property
  private Boolean hierarchical;
  @Property
  private Boolean sortable;
  @Translate
  @Property
  private String  name;
  @Translate
  @Property
  private String  description;
  @Translate
  @Property
  private String  header;
  @Translate
  @Property
  private String  footer;
  @Property
  private Sort    sort;
  @Property
  private String  handler;

  public Entrypod(final Entry... entries) {
    super(new Adapter(), entries);
    addChildrenAndProperties();
  }

  public Entrypod(final org.w3c.dom.Element element) {
    super(new Adapter(), element, new String[] { "Entry" }, new Class[] { Entry.class });
    this.hierarchical = Xml.getAttribute(element, "hierarchical", Boolean.class);
    this.sortable = Xml.getAttribute(element, "sortable", Boolean.class);
    this.name = Xml.getElement(element, "Name");
    this.description = Xml.getElement(element, "Description");
    this.header = Xml.getElement(element, "Header");
    this.footer = Xml.getElement(element, "Footer");
    this.sort = Xml.getElement(element, "Sort", Sort.class);
    this.handler = Xml.getElement(element, "Handler");
    addChildrenAndProperties();
  }

  private void addChildrenAndProperties() {
    addVisitableToList(this.sort);
    this.translatableProperties.add("name");
    this.translatableProperties.add("description");
    this.translatableProperties.add("header");
    this.translatableProperties.add("footer");
  }

  protected void configure(final Configurable configurable) {
    super.configure(configurable);
    final Entrypod that = (Entrypod) configurable;
    // Each property is taken from the template only while it is null here. The Sort is copied as a
    // recursive clone and registered as a child, while strings and flags are shared as values.
    if (this.hierarchical == null) {
      this.hierarchical = that.hierarchical;
    }
    if (this.sortable == null) {
      this.sortable = that.sortable;
    }
    if (this.name == null) {
      this.name = that.name;
    }
    if (this.description == null) {
      this.description = that.description;
    }
    if (this.header == null) {
      this.header = that.header;
    }
    if (this.footer == null) {
      this.footer = that.footer;
    }
    if ((this.sort == null) && (that.sort != null)) {
      this.sort = that.sort.clone(true);
      addVisitableToList(this.sort);
    }
    if ((this.handler == null) && (that.handler != null)) {
      this.handler = that.handler;
    }
  }

  public Entrypod clone() {
    final Entrypod clone = (Entrypod) super.clone();
    clone.addChildrenAndProperties();
    return clone;
  }

  public Entrypod clone(final boolean recursive) {
    final Entrypod clone = (Entrypod) super.clone(recursive);
    // Only a recursive clone gets its own Sort; otherwise the copy keeps the original's Sort
    // reference. In both cases the Sort is registered as the clone's child.
    if ((recursive) && (clone.sort != null)) {
      clone.sort = clone.sort.clone(recursive);
    }
    clone.addChildrenAndProperties();
    return clone;
  }

  // the pod may reorder its own entries while sorting, even if unmodifiable
  protected void checkModifiable() {
    // The test is by identity, so only the pod that sort() is currently ordering is exempt. Any
    // other pod, or this pod outside sort(), gets the base check.
    if (__.SORTING.get() == this) {
      return;
    }
    super.checkModifiable();
  }

  public void setHierarchical(final boolean hierarchical) {
    this.hierarchical = Boolean.valueOf(hierarchical);
  }

  public void ridHierarchical() {
    this.hierarchical = null;
  }

  public boolean isHierarchical() {
    // An unset flag reads as false, the same as an explicit false.
    return this.hierarchical == null ? false : this.hierarchical.booleanValue();
  }

  public void setSortable(final boolean sortable) {
    this.sortable = Boolean.valueOf(sortable);
  }

  public void ridSortable() {
    this.sortable = null;
  }

  public boolean isSortable() {
    return this.sortable == null ? false : this.sortable.booleanValue();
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

  public void setHeader(final String header) {
    checkModifiable();
    this.header = header;
  }

  public void ridHeader() {
    checkModifiable();
    this.header = null;
  }

  public String getHeader() {
    return this.header;
  }

  public void setFooter(final String footer) {
    checkModifiable();
    this.footer = footer;
  }

  public void ridFooter() {
    checkModifiable();
    this.footer = null;
  }

  public String getFooter() {
    return this.footer;
  }

  public void setSort(final Sort sort) {
    replaceVistableInList(this.sort, sort);
    this.sort = sort;
  }

  public void ridSort() {
    removeVisitableFromList(this.sort);
    this.sort = null;
  }

  public Sort getSort() {
    return this.sort;
  }

  public void sort() {
    // Fails when sortable is unset or false. A sortable pod without a Sort returns without
    // touching the entries.
    if (!isSortable()) {
      throw new UnsupportedOperationException("not sortable");
    }
    final Sort sort = getSort();
    if (sort == null) {
      return;
    }
    try {
      // The marker wraps only the Collections.sort call and is removed in finally, so a comparator
      // exception cannot leave this pod exempt from checkModifiable.
      __.SORTING.set(this);
      Collections.sort(this, sort.comparator());
    } finally {
      __.SORTING.remove();
    }
  }

  public void setHandler(final String handler) {
    this.handler = handler;
  }

  public String getHandler() {
    return this.handler;
  }

  protected String xatts() {
    // Both flags are always written as true or false through their is methods, so an unset flag is
    // printed as hierarchical="false". Reading that back stores an explicit false instead of null,
    // which configure then no longer replaces from a template.
    return xatts(new String[] { super.xatts(),
        new StringBuilder().append("hierarchical=\"").append(isHierarchical()).append("\"").toString(),
        new StringBuilder().append("sortable=\"").append(isSortable()).append("\"").toString() });
  }

  protected void xprintb(final XmlPrintWriter out) {
    // super.xprintb runs last, so these six elements come before whatever the base class writes.
    out.xprint(getName(), "Name");
    out.xprint(getDescription(), "Description");
    out.xprint(getHeader(), "Header");
    out.xprint(getFooter(), "Footer");
    out.xprint(getSort(), "Sort");
    out.xprint(getHandler(), "Handler");
    super.xprintb(out);
  }

  public void setTranslatedValue(final String property, final Object value) {
    // Only the four text properties are handled here. Hierarchical, sortable, sort and handler go
    // to the superclass like any other name.
    if (property.equals("name")) {
      this.name = (String) value;
    } else if (property.equals("description")) {
      this.description = (String) value;
    } else if (property.equals("header")) {
      this.header = (String) value;
    } else if (property.equals("footer")) {
      this.footer = (String) value;
    } else {
      super.setTranslatedValue(property, value);
    }
  }

  protected static final class Adapter
  extends Canonicals.Adapter<Entry> {
    public Adapter clone() {
      return (Adapter) super.clone();
    }
  }
}
