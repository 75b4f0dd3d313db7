package oracle.iam.platform.canonic.base;

import java.io.Serializable;

import oracle.iam.platform.canonic.utils.Configurable;
import oracle.iam.platform.canonic.utils.Visitable;
import oracle.iam.platform.utils.io.XmlPrintable;

/**
 * A Canonical. 
 *
 */
public interface Canonical
       extends
        Serializable,
        Configurable,
        Cloneable,
        Modifiable,
        Idable,
        Translatable,
        Helpable,
        Noteable,
        Styleable,
        Renderable,
        Visible,
        Visitable,
        XmlPrintable,
        Actionable,
        Enableable {

  //////////////////////////////////////////////////////////////////////////////
  // clone
  //////////////////////////////////////////////////////////////////////////////

  /**
   * Makes a shallow copy of a {@code Canonical} instance.
   *
   * @return The shallow copy.
   * @see    Object#clone()
   */
  public abstract Canonical clone();

  /**
   * Makes a shallow or deep copy of a {@code Canonical} instance.
   *
   * @param  recursive If {@code true}, will clone any <em>replaceable</em>
   *                   attributes of this instance that are {@link
   *                   oracle.iam.platform.canonic.utils.Cloneable
   *                   Cloneable}. So, we can produce a deep copy. Attributes
   *                   that are immutable will never be recursively cloned.
   * @return The shallow or deep copy.
   * @see    oracle.iam.platform.canonic.utils.Cloneable#clone(boolean)
   */
  public abstract Canonical clone(boolean recursive);
}
