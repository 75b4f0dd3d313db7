package oracle.iam.platform.canonic.base;

/**
 * Canonical Ids. The canonical IDs represent the <b>{@code ID}</b> attributes
 * of all Canonic elements.
 */
public abstract class CanonicId {

  /**
   * Holds id constants only. This constructor always throws, and every subclass constructor must
   * call it, so no instance is ever created.
   */
  public CanonicId() {
    super();
    throw new UnsupportedOperationException();
  }

  ///////////////////////////////////////////////////////////////////////////
  // CANONIC
  ///////////////////////////////////////////////////////////////////////////

  /**
   * The Id of the Canonic.
   */
  public static final String CANONIC = "CANONIC";
}
