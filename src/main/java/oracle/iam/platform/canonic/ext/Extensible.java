package oracle.iam.platform.canonic.ext;

///////////////////////////////////////////////////////////////////////////////
// Interface Extensible
// ~~~~~~~~~ ~~~~~~~~~~
/**
 ** An object that may be extended by an {@link Extension}.
 */
public interface Extensible {

  /**
   * The value taken when no extensible flag has been set.
   */
  public static final boolean DEFAULT_EXTENSIBLE = false;

  ////////////////////////////////////////////////////////////////////////////
  // Abstract methods
  ////////////////////

  void setExtensible(boolean extensible);

  void ridExtensible();
  
  boolean isExtensible();

  Extension getExtension();
}
