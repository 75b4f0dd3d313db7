/*
 * Wraps a backing list so that its ListNotable hears of each element added, removed or set. Reads
 * go straight to the backing list. Every change, iterator and sub-list goes through the inner
 * View, and only its add, remove and set at an index change the backing list. AbstractList builds
 * the bulk operations, clear and the iterators on those three, so each element they touch is put
 * to the notable one at a time. A before-call returning false leaves the list as it was.
 */
package oracle.iam.platform.utils.notary;

import java.util.AbstractList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import oracle.iam.platform.utils.SuperObject;
import oracle.iam.platform.utils.io.XmlPrintWriter;

/**
 * A list that tells its {@link ListNotable} of every element added, removed
 * or set, through any of its methods, its iterators and sorting included.
 * The elements are kept in the backing list given to the constructor.
 */
public class ListNotary<E> extends SuperObject implements List<E>, CollectionNotary<E> {

  private final ListNotable<E> notable;
  private List<E> list;
  /**
   * View reads the list field on each call, so it can be made before the constructor sets that
   * field; clone has to replace it.
   */
  private List<E> view = new View();

  /**
   * Nulls are refused with the argument's name. The backing list is kept as given, not copied, so
   * anyone else holding it sees the changes.
   */
  public ListNotary(final ListNotable<E> notable, final List<E> list) {
    if (notable == null)
      throw new NullPointerException("notable");
    if (list == null)
      throw new NullPointerException("list");
    this.notable = notable;
    this.list = list;
  }

  /** Returns the backing list; changes made there are not notified. */
  protected List<E> getList() {
    return list;
  }

  /** Adds each of the elements. */
  public boolean addAll(final E[] elements) {
    boolean changed = false;
    // Each element goes through add, so a vetoed one is skipped; the result is true if at least
    // one was added.
    for (final E element : elements)
      changed |= add(element);
    return changed;
  }

  /** Adds each of the elements of the collection. */
  public boolean setAll(final Collection<? extends E> elements) {
    // Appends after the existing elements, exactly as addAll(Collection) does.
    return view.addAll(elements);
  }

  /** Gives the clone its own copy of the backing list. */
  @Override
  @SuppressWarnings("unchecked")
  protected Object clone() throws CloneNotSupportedException {
    final ListNotary<E> clone = (ListNotary<E>)super.clone();
    // The copy is an ArrayList whatever the original's backing list is, so later changes to either
    // list stay apart.
    clone.list = new java.util.ArrayList<E>(list);
    // A View is bound to the ListNotary that made it. Without a new one, the clone's changes would
    // land in the original's list and be notified with the original as notary.
    clone.view = clone.new View();
    return clone;
  }

  /** Prints the elements. */
  @Override
  protected void xprintb(final XmlPrintWriter out) {
    super.xprintb(out);
    // Reads the backing list directly, so printing notifies nothing.
    for (final E element : list)
      out.xprint(element);
  }

  @Override public int size() { return list.size(); }
  @Override public boolean isEmpty() { return list.isEmpty(); }
  @Override public boolean contains(final Object o) { return list.contains(o); }
  @Override public boolean containsAll(final Collection<?> c) { return list.containsAll(c); }
  @Override public int indexOf(final Object o) { return list.indexOf(o); }
  @Override public int lastIndexOf(final Object o) { return list.lastIndexOf(o); }
  @Override public E get(final int index) { return list.get(index); }
  @Override public Object[] toArray() { return list.toArray(); }
  @Override public <T> T[] toArray(final T[] a) { return list.toArray(a); }
  @Override public Iterator<E> iterator() { return view.iterator(); }
  @Override public ListIterator<E> listIterator() { return view.listIterator(); }
  @Override public ListIterator<E> listIterator(final int index) { return view.listIterator(index); }
  @Override public List<E> subList(final int from, final int to) { return view.subList(from, to); }
  @Override public boolean add(final E e) { return view.add(e); }
  @Override public void add(final int index, final E e) { view.add(index, e); }
  @Override public boolean addAll(final Collection<? extends E> c) { return view.addAll(c); }
  @Override public boolean addAll(final int index, final Collection<? extends E> c) { return view.addAll(index, c); }
  @Override public E set(final int index, final E e) { return view.set(index, e); }
  @Override public E remove(final int index) { return view.remove(index); }
  @Override public boolean remove(final Object o) { return view.remove(o); }
  @Override public boolean removeAll(final Collection<?> c) { return view.removeAll(c); }
  @Override public boolean retainAll(final Collection<?> c) { return view.retainAll(c); }
  @Override public void clear() { view.clear(); }

  /** The list operations, each notified around the change of the backing list. */
  private final class View extends AbstractList<E> {

    @Override
    public E get(final int index) {
      return list.get(index);
    }

    @Override
    public int size() {
      return list.size();
    }

    /** Adds at the end; false when the notable vetoed the element. */
    @Override
    public boolean add(final E element) {
      final int size = size();
      add(size, element);
      // add(int, E) returns silently on a veto, so an unchanged size is the only sign of it.
      return size() != size;
    }

    /** Adds each element after the last one added; a vetoed element takes no place. */
    @Override
    public boolean addAll(int index, final Collection<? extends E> elements) {
      final int size = size();
      for (final E element : elements) {
        final int before = size();
        add(index, element);
        // The index moves on only by what was really added: adding x, y, z at 2 with y vetoed puts
        // x at 2 and z at 3.
        index += size() - before;
      }
      return size() != size;
    }

    @Override
    public Iterator<E> iterator() {
      return listIterator();
    }

    /** The inherited iterator, but for a removal that the notable vetoed after next(): the element stays, and is stepped over again. */
    @Override
    public ListIterator<E> listIterator(final int index) {
      final ListIterator<E> iterator = super.listIterator(index);
      return new ListIterator<E>() {
        private boolean forward;
        @Override public boolean hasNext() { return iterator.hasNext(); }
        @Override public E next() { forward = true; return iterator.next(); }
        @Override public boolean hasPrevious() { return iterator.hasPrevious(); }
        @Override public E previous() { forward = false; return iterator.previous(); }
        @Override public int nextIndex() { return iterator.nextIndex(); }
        @Override public int previousIndex() { return iterator.previousIndex(); }
        @Override public void set(final E element) { iterator.set(element); }
        @Override public void add(final E element) { iterator.add(element); }
        @Override
        public void remove() {
          // After remove, AbstractList's iterator sets its cursor back to the removed index. When
          // the notable vetoed, the element is still there, so next() would return it again and
          // removeAll or retainAll would never end; one extra next() steps over it. After
          // previous() the cursor already stands before the element, hence the forward flag.
          final int size = size();
          iterator.remove();
          if (forward && (size() == size))
            iterator.next();
        }
      };
    }

    @Override
    public void add(final int index, final E element) {
      // An exception thrown by beforeAdding propagates before any change, and no after-call is
      // made.
      if (!notable.beforeAdding(ListNotary.this, element))
        return;
      try {
        list.add(index, element);
      }
      catch (final RuntimeException cause) {
        // The notable hears of the failure, with its cause, before the caller does.
        notable.afterAdding(ListNotary.this, element, cause);
        throw cause;
      }
      // Keeps AbstractList's check against concurrent modification in step; its own iterators take
      // up the new count after their add or remove.
      modCount++;
      notable.afterAdding(ListNotary.this, element);
    }

    @Override
    public E remove(final int index) {
      // Reading first makes a bad index fail before the notable is asked, and gives the notable
      // the element to judge.
      final E element = list.get(index);
      // A veto returns null, so null here may mean a veto or a stored null.
      if (!notable.beforeRemoving(ListNotary.this, element))
        return null;
      try {
        list.remove(index);
      }
      catch (final RuntimeException cause) {
        notable.afterRemoving(ListNotary.this, element, cause);
        throw cause;
      }
      modCount++;
      notable.afterRemoving(ListNotary.this, element);
      return element;
    }

    @Override
    public E set(final int index, final E element) {
      final E old = list.get(index);
      // A veto returns the old element just as a success does. set leaves modCount alone, since
      // the size stays the same.
      if (!notable.beforeSetting(ListNotary.this, old, element))
        return old;
      try {
        list.set(index, element);
      }
      catch (final RuntimeException cause) {
        notable.afterSetting(ListNotary.this, old, element, cause);
        throw cause;
      }
      notable.afterSetting(ListNotary.this, old, element);
      return old;
    }
  }
}
