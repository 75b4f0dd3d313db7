package oracle.iam.platform.canonic.base;

/**
 * A Canonical Actionable.
 *
 */
public interface Action
       extends
        Canonical {

  //////////////////////////////////////////////////////////////////////////////
  // clone
  //////////////////////////////////////////////////////////////////////////////

  /**
   * Makes a shallow copy of an {@code Action} instance.
   *
   * @return The shallow copy.
   * @see    Object#clone()
   */
  public abstract Action clone();

  /**
   * Makes a shallow or deep copy of an {@code Action} instance.
   *
   * @param  recursive If {@code true}, will clone any <em>replaceable</em>
   *                   attributes of this instance that are {@link
   *                   oracle.iam.platform.canonic.utils.Cloneable
   *                   Cloneable}. So, we can produce a deep copy. Attributes
   *                   that are immutable will never be recursively cloned.
   * @return The shallow or deep copy.
   * @see    oracle.iam.platform.canonic.utils.Cloneable#clone(boolean)
   */
  public abstract Action clone(boolean recursive);
}
