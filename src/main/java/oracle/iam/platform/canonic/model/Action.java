package oracle.iam.platform.canonic.model;

import oracle.iam.platform.canonic.base.Canonical;

////////////////////////////////////////////////////////////////////////////////
// Interface Action
// ~~~~~~~~~ ~~~~~~
/**
 ** Defines constraints and general behaviour for an action in a form object
 ** model which can be triggered in a user interface to execute some
 ** functionality.
 */
public interface Action extends Canonical {

  ////////////////////////////////////////////////////////////////////////////
  // Method creating a deep copy of an Action
  ////////////////////////////////////////////////////////////////////////////

  /**
   ** Returns a newly created Action that is a deep copy of <code>this</code>
   ** Action.
   ** @return                    a copy of the Action.
   **                            Possible object is {@link Action}.
   */
  Action clone();

  /** 
   ** Returns a newly created Action that is a copy of <code>this</code> Action.
   **
   ** @param deep              specifies whether the dependent objects are
   **                          cloned along with the Action.
   ** @return                   a copy of the Action.
   **                           Possible object is {@link Action}.
   */
  Action clone(final boolean deep);
}
