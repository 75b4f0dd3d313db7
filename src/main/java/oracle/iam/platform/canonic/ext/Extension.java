package oracle.iam.platform.canonic.ext;

import oracle.iam.platform.canonic.model.Target;

////////////////////////////////////////////////////////////////////////////////
// Interface Extension
// ~~~~~~~~~ ~~~~~~~~~
/**
 ** The base interface for an extension of an extensible object that is
 ** targeted. 
 ** <p>
 ** In addition to the extension already declared in the object model, an
 ** <code>Extension</code> offers the ability to deliver context specific
 ** information.
 */
public interface Extension {


  ////////////////////////////////////////////////////////////////////////////
  // Interface methods
  /////////////////////
  
  /**
   ** Returns <code>true</code> if the {@link Extensible} that is supposed to
   ** be extended using this <code>Extension</code> is targeted by any of the
   ** specified {@link Target}s.
   **
   ** @param  targets           the zero or more {@link Target}s to test.
   **                           <br>
   **                           Allowed object is an array of {@link Target}.
   **
   ** @return                   <code>true</code> if the {@link Extensible} is
   **                           targeted by any of the {@link Target}s supplied.
   **                           <br>
   **                           Possible object is <code>boolean</code>.
   */
  boolean isTargeted(Target ... targets);
}
