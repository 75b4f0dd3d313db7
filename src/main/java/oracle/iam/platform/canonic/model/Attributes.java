package oracle.iam.platform.canonic.model;

import oracle.iam.platform.canonic.base.Canonicals;
import oracle.iam.platform.canonic.utils.Configurable;

////////////////////////////////////////////////////////////////////////////////
// Class Attributes
// ~~~~~ ~~~~~~~~~~
/**
 ** <code>Attributes</code> defines the class holding Attributes
 ** of an remote entity as defined in a form model.
 */
public final class Attributes extends Canonicals<Attribute> {
  
  ////////////////////////////////////////////////////////////////////////////
  // Constructors
  ////////////////
  
  /**
   ** Constructs an Attributes instance of the specified {@link Attribute}.
   **
   ** @param  attributes                  the array of Attributes to be held by
   **                                     the Attributes.
   **                                     <br>
   **                                     Allowed object is array of
   **                                     {@link Attribute}.
   */
  public Attributes(final Attribute... attributes) {
    // Each instance gets its own new Adapter; passing no Attribute gives an empty collection.
    super(new Adapter(), attributes);
  }

  /**
   ** Constructs an Attributes instance from the Element depicting Attributes
   ** to be held by the Attributes.
   **
   ** @param  element           the initializer {@link org.w3c.dom.Element}.
   **                           <br>
   **                           Allowed object is {@link org.w3c.dom.Element}.
   */
  public Attributes(final org.w3c.dom.Element element) {
    // ensure inheritance
    super(new Adapter(), element, new String [] {"Attribute"}, new Class [] {Attribute.class});
  }

  ////////////////////////////////////////////////////////////////////////////
  // Methods of super types

  /**
   ** Recursively calls the <code>configure(Configurable def)</code>-method
   ** of the held children-{@link Canonicals}.
   **
   ** @param  configurable      the {@link Canonical} that will do the
   **                           configuration.
   */
  @Override
  protected void configure(final Configurable configurable) {
    // The base configures each held Attribute; there are no collection-level fields to take over
    // here.
    super.configure(configurable);

    // Throws ClassCastException unless the configurable is an Attributes, so only an Attributes
    // can configure an Attributes.
    final Attributes that = (Attributes)configurable;
  }
  
  ////////////////////////////////////////////////////////////////////////////
  // Method cuca overrides
  /////////////////////////

  /**
   ** Returns a newly created Attributes that is a deep copy of <code>this</code>
   ** Attributes.
   **
   ** @return                 a copy of the canonicals.
   **                         Possible object is {@link Attributes}.
   */
  @Override
  public Attributes clone() {
    // The cast relies on the base clone returning an Attributes; the narrowed type saves callers a
    // cast.
    return (Attributes)super.clone();
  }

  /** 
   ** Returns a newly created Attributes that is a copy of <code>this
   ** Attributes</code>.
   **
   ** @param  deep              specifies whether the dependent objects, that
   **                          are the Attributes, are cloned too.
   ** @return                   a copy of the canonicals.
   **                           Possible object is {@link Attributes}.
   */
  @Override
  public Attributes clone(final boolean deep) {
    // With deep false the copy holds the same Attribute objects as this one, so changing one
    // affects both.
    return (Attributes)super.clone(deep);
  }
  
  ////////////////////////////////////////////////////////////////////////////
  // Inner class Adapter
  ///////////////////////

  protected static final class Adapter extends Canonicals.Adapter<Attribute> {

    ////////////////////////////////////////////////////////////////////////////
    // Method cuca overrides
    /////////////////////////

    /**
     ** Returns a newly created CanonicalAdapter that is a deep copy of
     ** <code>this</code> CanonicalAdapter.
     **
     ** @return                 a copy of the canonicals.
     **                         Possible object is {@link Adapter}.   
     */
    @Override
    public Adapter clone() {
      // Covariant return so the Attributes collection receives its Adapter copy without casting.
      return (Adapter)super.clone();
    }    
  }
}
