package oracle.iam.platform.utils.notary;

/**
 * Is told of the changes of a {@link ListNotary}. A <code>before</code>
 * method returning false vetoes the change, and an exception thrown there
 * aborts it; an <code>after</code> method with a cause reports a change that
 * failed.
 */
public interface ListNotable<E> {

  boolean beforeAdding(CollectionNotary<E> notary, E element);

  void afterAdding(CollectionNotary<E> notary, E element);

  void afterAdding(CollectionNotary<E> notary, E element, RuntimeException cause);

  boolean beforeRemoving(CollectionNotary<E> notary, E element);

  void afterRemoving(CollectionNotary<E> notary, E element);

  void afterRemoving(CollectionNotary<E> notary, E element, RuntimeException cause);

  boolean beforeSetting(ListNotary<E> notary, E old, E element);

  void afterSetting(ListNotary<E> notary, E old, E element);

  void afterSetting(ListNotary<E> notary, E old, E element, RuntimeException cause);
}
