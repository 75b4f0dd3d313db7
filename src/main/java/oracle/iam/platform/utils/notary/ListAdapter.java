/*
 * A base listener for list notaries that never vetoes and never reacts. Each before method returns
 * true, so no add, remove or set is refused, and each after method, with or without a failure
 * cause, is empty.
 */
package oracle.iam.platform.utils.notary;

/**
 * A {@link ListNotable} that lets every change proceed and does nothing
 * after it; subclasses override what they need.
 */
public class ListAdapter<E> implements ListNotable<E> {

  @Override
  public boolean beforeAdding(final CollectionNotary<E> notary, final E element) {
    return true;
  }

  @Override
  public void afterAdding(final CollectionNotary<E> notary, final E element) {
  }

  /**
   * Empty, so a failed add goes unreported unless a subclass overrides this.
   */
  @Override
  public void afterAdding(final CollectionNotary<E> notary, final E element, final RuntimeException cause) {
  }

  @Override
  public boolean beforeRemoving(final CollectionNotary<E> notary, final E element) {
    return true;
  }

  @Override
  public void afterRemoving(final CollectionNotary<E> notary, final E element) {
  }

  @Override
  public void afterRemoving(final CollectionNotary<E> notary, final E element, final RuntimeException cause) {
  }

  /**
   * Returning true lets the notary replace old with element; a subclass that returns false vetoes
   * the set.
   */
  @Override
  public boolean beforeSetting(final ListNotary<E> notary, final E old, final E element) {
    return true;
  }

  @Override
  public void afterSetting(final ListNotary<E> notary, final E old, final E element) {
  }

  @Override
  public void afterSetting(final ListNotary<E> notary, final E old, final E element, final RuntimeException cause) {
  }
}
