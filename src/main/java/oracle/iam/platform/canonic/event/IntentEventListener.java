package oracle.iam.platform.canonic.event;

////////////////////////////////////////////////////////////////////////////////
// IntentEventListener
// ~~~~~~~~~~~~~~~~~~~
/**
 ** The listener interface for receiving {@link IntentEvent}s which occur while
 ** processing canonic data.
 ** <p>
 ** The class that is interested in processing an event implements this
 ** interface. When an event occurs, that object's appropriate method is
 ** invoked.
 */
public interface IntentEventListener<E extends IntentEvent> extends CanonicEventListener<E> {

    ////////////////////////////////////////////////////////////////////////////
    // Method Overriden from interface type
    //////////////////////////////////////

    /**
     ** Receives the specified {@link IntentEvent}.
     **
     ** @param  event             the {@link IntentEvent} to receive.
     */
    void receiveEvent(final E event);
}
