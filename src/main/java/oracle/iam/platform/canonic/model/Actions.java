package oracle.iam.platform.canonic.model;

import oracle.iam.platform.canonic.base.Canonicals;
import oracle.iam.platform.canonic.utils.Configurable;

////////////////////////////////////////////////////////////////////////////////
// Class Actions
// ~~~~~ ~~~~~~~
/**
 ** <code>Actions</code> defines the class holding an Actions
 ** of an remote entity as defined in a form model.
 */
public final class Actions extends Canonicals<Action> {
  
  ////////////////////////////////////////////////////////////////////////////
  // Constructors
  ////////////////
  
  /**
   ** Constructs a newly allocated {@link Actions} instance
   ** of the specified {@link Action}s.
   **
   ** @param  actions           the {@link Action}s to be held by the
   **                           {@link Actions}.
   **                           <br>
   **                           Allowed object is an array of {@link Action}.
   */
  public Actions(final Action... actions) {
    // Each instance gets its own new Adapter; an empty varargs call gives an empty collection.
    super(new Adapter(), actions);
  }

  /**
   ** Constructs a newly allocated {@link Actions} instance
   ** from the Element depicting {@link Action}s to be held by the
   ** {@link Actions}.
   **
   ** @param  element           the initializer {@link org.w3c.dom.Element}.
   **                           <br>
   **                           Allowed object is {@link org.w3c.dom.Element}.
   */
  public Actions(final org.w3c.dom.Element element) {
    // ensure inheritance
    super(new Adapter(), element, new String [] {"OperationType"}, new Class [] {OperationType.class});
  }

  ////////////////////////////////////////////////////////////////////////////
  // Methods of super types

  /**
   ** Recursively calls the <code>configure(Configurable def)</code>-method
   ** of the held children-{@link Canonicals}.
   **
   ** @param  configurable      the {@link Canonical} that will do the defaulting.
   */
  @Override
  protected void configure(final Configurable configurable) {
    // The base does the recursive configuring of the held children; nothing is added here.
    super.configure(configurable);
    // The cast throws ClassCastException unless the configurable is an Actions, so only like
    // collections can configure each other.
    final Actions that = (Actions)configurable;
  }
  
  ////////////////////////////////////////////////////////////////////////////
  // Method cuca overrides
  /////////////////////////

  /**
   ** Returns a newly created {@link Actions} that is a deep copy of
   ** <code>this</code> {@link Actions}.
   **
   ** @return                   a copy of the canonicals.
   **                           Possible object is {@link Actions}.
   */
  @Override
  public Actions clone() {
    // The cast holds because the base clone returns an object of this runtime class; the narrowed
    // type spares callers a cast.
    return (Actions)super.clone();
  }

  /** 
   ** Returns a newly created {@link Actions} that is a copy of <code>this
   ** {@link Actions}</code>.
   **
   ** @param  deep              specifies whether the dependent objects, that
   **                           are the {@link Action}s, are cloned too.
   **
   ** @return                   a copy of the canonicals.
   **                           Possible object is {@link Actions}.
   */
  @Override
  public Actions clone(final boolean deep) {
    // With deep false only the collection is copied and the held Action objects are shared with
    // this one.
    return (Actions)super.clone(deep);
  }
  
  ////////////////////////////////////////////////////////////////////////////
  // Inner Class Adapter
  ///////////////////////

  protected static final class Adapter extends Canonicals.Adapter<Action> {

    ////////////////////////////////////////////////////////////////////////////
    // Method cuca overrides
    /////////////////////////

    /**
     ** Returns a newly created {@link Adapter} that is a deep copy of
     ** <code>this</code> {@link Adapter}.
     **
     ** @return                 a copy of the canonicals.
     **                         Possible object is {@link Adapter}.
     */
    @Override
    public Adapter clone() {
      // Covariant return so code using this Adapter needs no cast after cloning.
      return (Adapter)super.clone();
    }    
  }
}
