/*
 * A Canonical that can be flagged as a sorter and supplies the Comparable that Sort's comparator
 * orders by.
 */
package oracle.iam.platform.canonic.base;

public
interface Sorter extends Canonical {

    // constants

    boolean DEFAULT_SORTER = false;

    Sorter clone();
    Sorter clone(boolean recursive);
    void setSorter(boolean sorter);
    void ridSorter();
    boolean isSorter();
    Comparable<?> comparable();
}
