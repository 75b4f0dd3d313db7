package oracle.iam.platform.utils.logging;

import java.util.logging.Logger;

/**
 * Gives each package its logger.
 */
public final class SuperLogger {

  private SuperLogger() {
  }

  /** Returns the logger named after the calling class's package. */
  public static Logger getLogger() {
    return Logger.getLogger(StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass().getPackageName());
  }
}
