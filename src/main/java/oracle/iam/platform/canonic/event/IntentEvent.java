package oracle.iam.platform.canonic.event;

import oracle.iam.platform.canonic.base.Intent;

////////////////////////////////////////////////////////////////////////////////
// IntentEvent
// ~~~~~~~~~~~
/**
 ** {@link CanonicEvent} class thats notifies all interested listeners about that
 ** an {@link Intent} is going to be performed.
 **
 ** @see CanonicEvent
 ** @see CanonicEventListener
 */
public class IntentEvent extends CanonicEvent {

    ////////////////////////////////////////////////////////////////////////////
    // Instance attributes
    ///////////////////////

    private Intent intent;

    ////////////////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////

    /**
   ** Creates a {@link IntentEvent} for the specified {@link Intent} that
   ** will be performed on behalf of a system.
   **
   ** @param  source            the object on which this
   **                           {@link IntentEvent} has been initially
   **                           mandated.
   **                           <br>
   **                           This is a "something" and <em>not</em> the
   **                           source of the {@link Intent} itself.
   ** @param  intent            the {@link Intent} that is going to be
   **                           performed.
   */
  public IntentEvent(final Object source, final Intent intent) {
    // ensure inheritance
    super(source);
    // Stored as given with no null check, so getIntent() returns null when null was passed.
    this.intent = intent;
  }

    ////////////////////////////////////////////////////////////////////////////
    // Accessor methods
    ////////////////////

    /**
     ** Returns the {@link Intent} that is going to be processed.
     **
     ** @return                  the {@link Intent} that is going to
     **                          be processed
     */
    public Intent getIntent() {
        // Returns the very instance passed to the constructor; listeners and sender share it.
        return this.intent;
    }
}
