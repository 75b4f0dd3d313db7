/*
 * Walks a Canonicals collection by position. An index selects an element in the current container,
 * and enter/leave move down into a nested cursable collection and back up again. Two stacks,
 * containers and indices, always grow and shrink together, so each level that was entered records
 * both its parent collection and the position it was entered from. Hierarchy, sorting, notes,
 * style and rendering settings are not kept here: every call passes through to the root
 * collection, so they affect the whole tree and not just the current level.
 */
package oracle.iam.platform.canonic.base;

import java.util.LinkedList;

import oracle.iam.platform.canonic.model.Results;
import oracle.iam.platform.utils.Css;

public final
class CanonicalsCursor<C extends Canonical>
implements Cursor<C> {
  /**
   * The root must be non-null and cursable. The cursor starts at the root with no index set, and
   * the fetch size comes from the root when the root is a Results.
   */
  CanonicalsCursor(Canonicals<C> root) {
    if (root == null) {
      throw new NullPointerException("root");
    }
    if (!root.isCursable()) {
      throw new UncursableException(root);
    }
    this.root = root;
    this.indices = new LinkedList<Integer>();
    if (root instanceof Results) {
      Results r = (Results)root;
      if (r != null) {
        fetchSize = r.getFetchSize();
      }
    }
    this.container = root;
    this.containers = new LinkedList<Canonicals<C>>();
  }

  private final Canonicals<C> root;

  /**
   * A null index means no position has been set, and getIndex reports that as UNKNOWN.
   */
  private Integer index;

  /**
   * Holds the parent positions, outermost first; its size is the depth.
   */
  private final LinkedList<Integer> indices;

  /**
   * The level the index refers to; it starts at root and is replaced by enter and leave.
   */
  private Canonicals<C> container;

  private final LinkedList<Canonicals<C>> containers;

  @Override
  public void setHierarchical(boolean hierarchical) {
    if (!(root instanceof Hierarchical)) {
      throw new UnsupportedOperationException("not hierarchical");
    }
    ((Hierarchical)root).setHierarchical(hierarchical);
  }

  @Override
  public void ridHierarchical() {
    if (!(root instanceof Hierarchical)) {
      throw new UnsupportedOperationException("not hierarchical");
    }
    ((Hierarchical)root).ridHierarchical();
  }

  @Override
  public boolean isHierarchical() {
    if (!(root instanceof Hierarchical)) {
      return false;
    }
    return ((Hierarchical)root).isHierarchical();
  }

  @Override
  public void setSortable(boolean sortable) {
    if (!(root instanceof Sortable)) {
      throw new UnsupportedOperationException("not sortable");
    }
    ((Sortable)root).setSortable(sortable);
  }

  @Override
  public void ridSortable() {
    if (!(root instanceof Sortable)) {
      throw new UnsupportedOperationException("not sortable");
    }
    ((Sortable)root).ridSortable();
  }

  @Override
  public boolean isSortable() {
    if (!(root instanceof Sortable)) {
      return false;
    }
    return ((Sortable)root).isSortable();
  }

  @Override
  public void setIndex(int index) {
    this.index = index;
  }

  @Override
  public void ridIndex() {
    this.index = null;
  }

  @Override
  public int getIndex() {
    if (index == null) {
      return UNKNOWN;
    }
    return index;
  }

  /**
   * Returns only the parent positions, not the current index: after setIndex(2), enter() and
   * setIndex(0), the result is [2] while getIndex() is 0.
   */
  @Override
  public int[] getIndices() {
    if (!isHierarchical()) {
      return null;
    }
    int[] array = new int[indices.size()];
    for (int ai = 0; ai < array.length; ++ai) {
      Integer index = indices.get(ai);
      if (index == null) {
        array[ai] = UNKNOWN;
      } else {
        array[ai] = index;
      }
    }
    return array;
  }

  /**
   * A position is usable only when it is set and lies within the current container; with size 3,
   * index 3 or -1 gives false.
   */
  @Override
  public boolean isAvailable() {
    return (index != null &&
        index > -1 &&
        index < container.size());
  }

  @Override
  public C get() {
    if (!isAvailable()) {
      return null;
    }
    return container.get(index);
  }

  @Override
  public boolean isContainer() {
    C element = get();
    if (element == null) {
      return false;
    }
    if (!(element instanceof Canonicals<?>)) {
      return false;
    }
    return ((Canonicals<?>)element).isCursable();
  }

  @Override
  public boolean isContained() {
    return (!indices.isEmpty());
  }

  /**
   * Order matters here: get() still reads the old container and index when it runs, so the index
   * is pushed before it is cleared, and the new level starts with no position.
   */
  @Override
  public void enter() {
    if (!isHierarchical()) {
      throw new UnsupportedOperationException("not hierarchical");
    }
    if (!isContainer()) {
      throw new IllegalStateException("not container");
    }
    containers.addLast(container);
    container = (Canonicals<C>)get();
    indices.addLast(index);
    index = null;
  }

  /**
   * Pops both stacks, so the index returns to the element that was entered.
   */
  @Override
  public void leave() {
    if (!isHierarchical()) {
      throw new UnsupportedOperationException("not hierarchical");
    }
    if (!isContained()) {
      throw new IllegalStateException("not contained");
    }
    container = containers.removeLast();
    index = indices.removeLast();
  }

  @Override
  public int depth() {
    // Zero at the root; each enter adds one.
    return indices.size();
  }

  @Override
  public int size() {
    // Size of the current level, not of the root.
    return container.size();
  }

  @Override
  public void setSort(Sort sort) {
    if (!(root instanceof Sortable)) {
      throw new UnsupportedOperationException("not sortable");
    }
    ((Sortable)root).setSort(sort);
  }

  @Override
  public void ridSort() {
    if (!(root instanceof Sortable)) {
      throw new UnsupportedOperationException("not sortable");
    }
    ((Sortable)root).ridSort();
  }

  @Override
  public Sort getSort() {
    if (!(root instanceof Sortable)) {
      return null;
    }
    return ((Sortable)root).getSort();
  }

  @Override
  public void sort() {
    // Checks isSortable rather than just the type, so a Sortable root with sorting turned off also
    // throws.
    if (!isSortable()) {
      throw new UnsupportedOperationException("not sortable");
    }
    ((Sortable)root).sort();
  }

  @Override
  public void setNotes(Note... notes) {
    root.setNotes(notes);
  }

  @Override
  public void setNotes(Notes notes) {
    root.setNotes(notes);
  }

  @Override
  public void ridNotes() {
    root.ridNotes();
  }

  @Override
  public Notes getNotes() {
    return root.getNotes();
  }

  public static final int DEFAULT_FETCH_SIZE = 65;

  /**
   * Field initializers run before the constructor body, so a Results root's fetch size replaces
   * this default.
   */
  private int fetchSize = DEFAULT_FETCH_SIZE;

  @Override
  public String getStyleName() {
    return Css.getName(Cursor.class);
  }

  @Override
  public void setStyleClass(String clazz) {
    root.setStyleClass(clazz);
  }

  @Override
  public void ridStyleClass() {
    root.ridStyleClass();
  }

  @Override
  public String getStyleClass() {
    return root.getStyleClass();
  }

  @Override
  public void setStyleId(String id) {
    root.setStyleId(id);
  }

  @Override
  public void ridStyleId() {
    root.ridStyleId();
  }

  @Override
  public String getStyleId() {
    return root.getStyleId();
  }

  @Override
  public void setRenderable(boolean renderable) {
    root.setRenderable(renderable);
  }

  @Override
  public void ridRenderable() {
    root.ridRenderable();
  }

  @Override
  public boolean isRenderable() {
    return root.isRenderable();
  }

  /**
   * Returns the value copied during construction; later changes on the root are not seen.
   */
  public int getContainerFetchSize() {
    return fetchSize;
  }
}
