package oracle.iam.platform.canonic.base;

/**
 * A Canonical AutoSubmit.
 *
 */
public interface AutoSubmit
       extends
        Canonical {

  //////////////////////////////////////////////////////////////////////////////
  // Defaults
  //////////////////////////////////////////////////////////////////////////////

  public static final boolean DEFAULT_AUTO_SUBMIT = false;

  //////////////////////////////////////////////////////////////////////////////
  // clone
  //////////////////////////////////////////////////////////////////////////////

  /**
   * Makes a shallow copy of an {@code AutoSubmit} instance.
   *
   * @return The shallow copy.
   * @see    Object#clone()
   */
  public abstract AutoSubmit clone();

  /**
   * Makes a shallow or deep copy of an {@code AutoSubmit} instance.
   *
   * @param  recursive If {@code true}, will clone any <em>replaceable</em>
   *                   attributes of this instance that are {@link
   *                   oracle.iam.platform.canonic.utils.Cloneable
   *                   Cloneable}. So, we can produce a deep copy. Attributes
   *                   that are immutable will never be recursively cloned.
   * @return The shallow or deep copy.
   * @see    oracle.iam.platform.canonic.utils.Cloneable#clone(boolean)
   */
  public abstract AutoSubmit clone(boolean recursive);

  //////////////////////////////////////////////////////////////////////////////
  // setAutoSubmit, ridAutoSubmit, isAutoSubmit
  //////////////////////////////////////////////////////////////////////////////

  /**
   * Set the auto submit.
   *
   * @param submit The auto submit.
   */
  public void setAutoSubmit(final boolean submit);

  /**
   * Get rid of the auto submit.
   */
  public void ridAutoSubmit();

  /**
   * Get the auto submit.
   *
   * @return The auto submit. Defaults to {@code false}.
   */
  public boolean isAutoSubmit();

  //////////////////////////////////////////////////////////////////////////////
  // comparable
  //////////////////////////////////////////////////////////////////////////////

  /**
   * Get the comparable.
   *
   * @return  The comparable. Can be {@code null}.
   */
  public Comparable comparable();
}
