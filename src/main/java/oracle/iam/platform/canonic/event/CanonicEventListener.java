package oracle.iam.platform.canonic.event;

import oracle.iam.platform.utils.SuperEventListener;

////////////////////////////////////////////////////////////////////////////////
// CanonicEventListener
// ~~~~~~~~~~~~~~~~~~~~
/**
 ** The listener interface for receiving events like {@link IntentEvent}s which
 ** occur while processing canonic data.
 ** <p>
 ** The class that is interested in processing an event implements this
 ** interface. The object created with that class is then registered with a
 ** {@link CanonicEventSupport}. When an event occurs, that object's
 ** appropriate method is invoked.
 ** 
 ** @see    CanonicEventSupport
 */
public interface CanonicEventListener<E extends CanonicEvent> extends SuperEventListener<E> {
  // implements a CanonicEventsListener which is dedicated to an conrete
  // type of CanonicEvent

  ////////////////////////////////////////////////////////////////////////////
  // Methods
  ///////////

  /**
   ** Receives the specified {@link CanonicEvent}.
   **
   ** @param  event             the {@link CanonicEvent} to receive.
   */
  void receiveEvent(final E event);
}
