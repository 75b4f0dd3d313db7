package oracle.iam.platform.canonic.event;

import oracle.iam.platform.canonic.utils.Bean;

////////////////////////////////////////////////////////////////////////////////
// TranslationEvent
// ~~~~~~~~~~~~~~~~
/**
 ** {@link CanonicEvent} class thats notifies all interested listeners about
 ** a translation.
 **
 ** @see CanonicEvent
 ** @see CanonicEventListener
 */
public final class TranslationEvent extends CanonicEvent {

  ////////////////////////////////////////////////////////////////////////////
  // Constructor
  ///////////////

  /**
   ** Creates a new {@link TranslationEvent}.
   **
   ** @param  source            the object on which this
   **                           {@link TranslationEvent} has been initially
   **                           mandated.
   */
  public TranslationEvent(final Object source) {
    // ensure inheritance
    super(source);

  }

  ////////////////////////////////////////////////////////////////////////////
  // Method Overrides from super types
  ////////////////////////////////////

  @Override
  public String toString() {
    // Only the source is listed, since this event holds no state of its own.
    return Bean.toString(this, xname, "source");
  }
}
