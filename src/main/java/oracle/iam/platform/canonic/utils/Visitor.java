package oracle.iam.platform.canonic.utils;

import java.io.Serializable;

/**
 * Represents a visitor that will be visiting.
 *
 */

public interface Visitor extends Serializable {

    /**
     * Enter a {@code Visitable}.
     *
     * @param visitable
     *            The {@code Visitable} that is entered.
     * @return Whether you should continue visiting.
     */

    boolean enter(Visitable visitable);

    /**
     * Leave a {@code Visitable}.
     *
     * @param visitable
     *            The {@code Visitable} that is left.
     * @return Whether you should continue visiting.
     */

    boolean leave(Visitable visitable);

}
