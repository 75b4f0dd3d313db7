package oracle.iam.platform.canonic.event;

import java.util.logging.Level;

import oracle.iam.platform.utils.SuperEventSupport;

////////////////////////////////////////////////////////////////////////////////
// CanonicEventSupport
// ~~~~~~~~~~~~~~~~~~~
/**
 ** A support class for reporting {@link CanonicEvent}s to its registered
 ** {@link CanonicEventListener}s.
 ** <p>
 ** {@link Throwable}s raised by a listener while it is notified are
 ** swallowed but logged on the level {@link Level#WARNING}.
 **
 ** @see    CanonicEvent
 ** @see    CanonicEventListener
 ** @see    CanonicEventLogger
 */
public class CanonicEventSupport extends SuperEventSupport<CanonicEvent, CanonicEventListener<? extends CanonicEvent>> {

  ////////////////////////////////////////////////////////////////////////////
  // Constructors
  ////////////////

  /**
   ** Constructs an {@link CanonicEventSupport}.
   */
  public CanonicEventSupport() {
    // ensure inheritance
    super(CanonicEvent.class);
  }

  ////////////////////////////////////////////////////////////////////////////
  // Method overriden from super type
  ////////////////////////////////////

  /**
   ** Handles a {@link Throwable} raised while sending the given notification
   ** to the specified {@link CanonicEventListener}.
   ** <p> 
   ** This implementation logs the {@link Throwable} and always returns
   ** <code>true</code> indicating that this kind of error is consumed.
   */
  @Override
  protected boolean sendCatch(final CanonicEventListener<? extends CanonicEvent> listener, final CanonicEvent event, final Throwable throwable) {
    // log the error
    __.LOGGER.log(Level.WARNING, "IAM-0093000", throwable);
    // Always true, so every throwable a listener raises counts as consumed once logged at WARNING;
    // the sender never sees it, as the class contract requires.
    return true;
  }
}
