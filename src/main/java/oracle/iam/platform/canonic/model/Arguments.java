package oracle.iam.platform.canonic.model;

import oracle.iam.platform.canonic.base.Canonicals;
import oracle.iam.platform.canonic.utils.Configurable;

////////////////////////////////////////////////////////////////////////////////
// Class Arguments
// ~~~~~ ~~~~~~~~~
/**
 ** <code>Arguments</code> defines the class holding Arguments
 ** of an remote entity as defined in a form model.
 */
public final class Arguments extends Canonicals<Argument> {
  
  ////////////////////////////////////////////////////////////////////////////
  // Constructors
  ////////////////
  
  /**
   ** Constructs an Arguments instance of the specified Argument.
   **
   ** @param arguments        the array of Arguments to be held by the
   **                         Arguments.
   **                         Allowed object is array of Argument.
   */
  public Arguments(final Argument... arguments) {
    // A fresh Adapter per instance; an empty varargs call gives an empty Arguments.
    super(new Adapter(), arguments);
  }

  /**
   ** Constructs an Arguments instance from the Element depicting Arguments to
   ** be held by the Arguments.
   **
   ** @param element          the initializer {@link org.w3c.dom.Element}.
   **                         Allowed object is {@link org.w3c.dom.Element}.
   */
  public Arguments(final org.w3c.dom.Element element) {
    // ensure inheritance
    super(new Adapter(), element, new String [] {"Attribute", "Filter", "Form"}, new Class [] {Attribute.class, Filter.class, Form.class});
  }

  ////////////////////////////////////////////////////////////////////////////
  // Methods of super types

  /**
   ** Recursively calls the <code>configure(Configurable def)</code>-method
   ** of the held children-{@link Canonicals}.
   **
   ** @param configurable     the {@link Canonical} that will do the defaulting.
   */
  @Override
  protected void configure(final Configurable configurable) {
    // Children are configured by the base; this class adds no fields of its own to take over.
    super.configure(configurable);
    // Throws ClassCastException unless the configurable is an Arguments.
    final Arguments that  = (Arguments)configurable;
  }
  
  ////////////////////////////////////////////////////////////////////////////
  // Method cuca overrides
  /////////////////////////

  /**
   ** Returns a newly created Arguments that is a deep copy of
   ** <code>this</code> Arguments.
   **
   ** @return                 a copy of the canonicals.
   **                         Possible object is {@link Arguments}.
   */
  @Override
  public Arguments clone() {
    // The cast relies on the base clone keeping the runtime class Arguments.
    return (Arguments)super.clone();
  }

  /** 
   ** Returns a newly created Arguments that is a copy of <code>this
   ** Arguments</code>.
   **
   ** @param deep              specifies whether the dependent objects, that
   **                          are the Arguments, are cloned too.
   ** @return                   a copy of the canonicals.
   **                           Possible object is {@link Arguments}.
   */
  @Override
  public Arguments clone(final boolean deep) {
    // With deep true the held Argument objects are cloned as well; with false both collections
    // share them.
    return (Arguments)super.clone(deep);
  }
  
  ////////////////////////////////////////////////////////////////////////////
  // Inner Class Adapter
  ///////////////////////

  protected static final class Adapter extends Canonicals.Adapter<Argument> {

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
      // Narrowed return type so the Arguments collection gets its Adapter copy without casting.
      return (Adapter)super.clone();
    }    
  }
}
