package oracle.iam.platform.canonic.model;

import oracle.iam.platform.canonic.base.Canonicals;
import oracle.iam.platform.canonic.utils.Configurable;

////////////////////////////////////////////////////////////////////////////////
// Class Categories
// ~~~~~ ~~~~~~~~~~
/**
 ** <code>Categories</code> defines the class holding Categories
 ** of an remote entity as defined in a form model.
 */
public final class Categories extends Canonicals<Category> {

  ////////////////////////////////////////////////////////////////////////////
  // Constructors
  ////////////////

  /**
   ** Constructs an {@link Categories} instance of the specified
   ** {@link Category}.
   **
   ** @param attributes         the array of {@link Category}s to be held by
   **                           the {@link Categories}.
   **                           <br>
   **                           Allowed object is array of {@link Category}.
   */
  public Categories(final Category ... attributes) {
    // A fresh Adapter per instance; an empty varargs call yields an empty Categories.
    super(new Adapter(), attributes);
  }

  /**
   ** Constructs an {@link Categories} instance from the Element depicting
   ** {@link Category}s to be held by the {@link Categories}.
   **
   ** @param element            the initializer {@link org.w3c.dom.Element}.
   **                           <br>
   **                           Allowed object is {@link org.w3c.dom.Element}.
   */
  public Categories(final org.w3c.dom.Element element) {
    // ensure inheritance
    super(new Adapter(), element, new String[] { "Category" }, new Class[] { Category.class });
  }

  ////////////////////////////////////////////////////////////////////////////
  // Methods of super types

  /**
   ** Recursively calls the <code>configure(Configurable def)</code>-method
   ** of the held children-{@link Canonicals}.
   **
   ** @param configurable      the {@link Canonical} that will do the
   **                           configuration.
   */
  @Override
  protected void configure(final Configurable configurable) {
    // Only the base behaviour applies: the held Category children are configured, with nothing
    // added at this level.
    super.configure(configurable);
  }

  ////////////////////////////////////////////////////////////////////////////
  // Method cuca overrides
  /////////////////////////

  /**
   ** Returns a newly created {@link Categories} that is a deep copy of
   ** <code>this</code> {@link Categories}.
   **
   ** @return                   a copy of the canonicals.
   **                           Possible object is {@link Categories}.
   */
  @Override
  public Categories clone() {
    // The cast holds because the base clone keeps the runtime class Categories.
    return (Categories) super.clone();
  }

  /**
   ** Returns a newly created {@link Categories} that is a copy of <code>this
   ** {@link Categories}</code>.
   **
   ** @param deep               specifies whether the dependent objects, that
   **                           are the {@link Category}s, are cloned too.
   **
   ** @return                   a copy of the {@link Categories}.
   **                           Possible object is {@link Categories}.
   */
  @Override
  public Categories clone(final boolean deep) {
    // With deep false the held Category objects are shared between original and copy; with true
    // each is cloned.
    return (Categories) super.clone(deep);
  }

  ////////////////////////////////////////////////////////////////////////////
  // Inner class Adapter
  ///////////////////////

  protected static final class Adapter extends Canonicals.Adapter<Category> {

    ////////////////////////////////////////////////////////////////////////////
    // Method cuca overrides
    /////////////////////////

    /**
     ** Returns a newly created CanonicalAdapter that is a deep copy of
     ** <code>this</code> CanonicalAdapter.
     **
     ** @return                 the copy.
     **                         Possible object is {@link Adapter}.
     */
    @Override
    public Adapter clone() {
      // Narrowed return type so the Categories collection gets its Adapter copy without a cast.
      return (Adapter) super.clone();
    }
  }
}
