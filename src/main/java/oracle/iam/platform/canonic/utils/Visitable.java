package oracle.iam.platform.canonic.utils;

import java.util.List;

/**
 * Represents an entity that can be visited.
 *
 */

public interface Visitable {

    /**
     * Accepts a {@code Visitor}.
     *
     * @param visitor
     *            The {@code Visitor} that is accepted.
     * @return Whether you should continue visiting.
     */

    boolean accept(Visitor visitor);

    /**
     * Returns the {@code List} of {@code Visitable} children.
     *
     * @return The {@code List} of {@code Visitable} children.
     */
    List<Visitable> getVisitableChildren();

}
