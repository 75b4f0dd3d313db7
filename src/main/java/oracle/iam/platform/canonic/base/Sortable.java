/*
 * Contract for a sortable flag, false by default, an attached Sort, and a sort operation.
 */
package oracle.iam.platform.canonic.base;

public
interface Sortable {

    // constants

    boolean DEFAULT_SORTABLE = false;

    void setSortable(boolean sortable);
    void ridSortable();
    boolean isSortable();
    void setSort(Sort sort);
    void ridSort();
    Sort getSort();
    void sort();
}
