package oracle.iam.platform.utils;

/**
 * Thrown when a collection would pass its minimum limit.
 */
public class MinLimitException extends SuperRuntimeException {

  private final int limit;

  public MinLimitException(final int limit, final String message) {
    super(message);
    this.limit = limit;
  }

  /** Returns the minimum limit that was reached. */
  public int getLimit() {
    return limit;
  }
}
