package oracle.iam.platform.canonic.event;

import oracle.iam.platform.utils.SuperEventObject;

////////////////////////////////////////////////////////////////////////////////
// CanonicEvent
// ~~~~~~~~~~~~
/**
 ** The base class for all events delivered to a {@link CanonicEventListener}
 ** like {@link IntentEvent}.
 ** <p>
 ** Implementations must override the {@link #toString()}method to return a
 ** textual representation in a platform independent manner.
 **/
public abstract class CanonicEvent extends SuperEventObject {

    ////////////////////////////////////////////////////////////////////////////
    // Constructors
    ////////////////

  /**
   ** Constructs a {@link CanonicEvent}.
   **
   ** @param  source            the source of the {@link CanonicEvent}.
   */
  public CanonicEvent(final Object source) {
    // ensure inheritance
    super(source);
  }
}
