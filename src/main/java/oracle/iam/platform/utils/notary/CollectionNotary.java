package oracle.iam.platform.utils.notary;

import java.util.Collection;

/**
 * A collection that notifies a notable before and after each change.
 */
public interface CollectionNotary<E> extends Collection<E> {
}
