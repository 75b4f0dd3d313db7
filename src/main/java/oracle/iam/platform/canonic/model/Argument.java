package oracle.iam.platform.canonic.model;

import oracle.iam.platform.canonic.base.Canonical;

////////////////////////////////////////////////////////////////////////////////
// Interface Argument
// ~~~~~~~~~ ~~~~~~~~
/**
 ** Defines constraints and general behaviour for an argument in a form object
 ** model which can be passed to a user interface framework to carry states for
 ** page flows.
 */
public interface Argument extends Canonical {

  ////////////////////////////////////////////////////////////////////////////
  // Method creating a deep copy of an Argument
  ////////////////////////////////////////////////////////////////////////////

  /**
   ** Returns a newly created Argument that is a deep copy of <code>this
   ** </code> Argument.
   ** @return                    a copy of the Argument.
   **                            Possible object is {@link Argument}.
   */
  Argument clone();

  /** 
   ** Returns a newly created Argument that is a copy of <code>this</code>
   ** Argument.
   **
   ** @param deep              specifies whether the dependent objects are
   **                          cloned along with the Argument.
   ** @return                   a copy of the Argument.
   **                           Possible object is {@link Argument}.
   */
  Argument clone(final boolean deep);
}
