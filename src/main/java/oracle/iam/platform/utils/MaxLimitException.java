package oracle.iam.platform.utils;

/**
 * Thrown when a collection would pass its maximum limit.
 */
public class MaxLimitException extends SuperRuntimeException {

  private final int limit;

  public MaxLimitException(final int limit, final String message) {
    super(message);
    this.limit = limit;
  }

  /** Returns the maximum limit that was reached. */
  public int getLimit() {
    return limit;
  }
}
