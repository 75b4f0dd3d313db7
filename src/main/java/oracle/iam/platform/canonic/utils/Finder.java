package oracle.iam.platform.canonic.utils;

/**
 * Represents a {@code Visitor} that does find.
 *
 * @param <F>
 *            The {@code class} type of the value fine.
 */

public abstract class Finder<F> implements Visitor {

    /**
     * null stands for "nothing found", so a null result cannot be recorded and hasFound() stays
     * false.
     */
    private F found;

    /**
     * Constructs a {@code Finder}.
     */

    public Finder() {
        super();
    }

    /**
     * Sets a {@code found}.
     *
     * @param found
     *            The {@code found}.
     */

    public void setFound(final F found) {
        this.found = found;
    }

    /**
     * Removes the {@code found}.
     */

    public void ridFound() {
        this.found = null;
    }

    /**
     * Gets the {@code found}.
     *
     * @return The {@code found}.
     */

    public F getFound() {
        return this.found;
    }

    /**
     * Whether there is a {@code found}.
     *
     * @return {@code true} if there is a {@code found}, otherwise
     *         {@code false}.
     */

    public boolean hasFound() {
        return this.found != null;
    }

    /**
     * Whether found is can be matched.
     *
     * @param found
     *            The {@code found} to match.
     * @return {@code true} if the {@code found} matches, otherwise
     *         {@code false}.
     */

    public boolean hasFound(final F found) {
        // Compares the stored value with the argument through Bean.equal().
        return Bean.equal(this.found, found);
    }

    // Visitor related

    /**
     * Enter a {@code Visitable}.
     * <p>
     * This has the default implementation of <tt>return !hasFound();</tt>. This
     * works best when you can finder one and only one instance.
     *
     * @param visitable
     *            The {@code Visitable} that is entered.
     * @return Whether you should continue visiting.
     */

    @Override
    public boolean enter(final Visitable visitable) {
        // Once something is found, this returns false so the children of later nodes are not
        // entered.
        return !hasFound();
    }

    /**
     * Leave a {@code Visitable}.
     *
     * @param visitable
     *            The {@code Visitable} that is left.
     * @return Whether you should continue visiting.
     */

    @Override
    public boolean leave(final Visitable visitable) {
        // Returns true once found. Configuration.accept() negates this, which ends the walk.
        return hasFound();
    }

}
