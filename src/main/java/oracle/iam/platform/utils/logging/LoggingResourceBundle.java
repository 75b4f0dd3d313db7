package oracle.iam.platform.utils.logging;

import java.util.Locale;
import java.util.TimeZone;
import java.util.logging.Logger;

import oracle.iam.platform.utils.SuperResourceBundle;

/**
 * The messages of a product's log records. A product's subclass loads its
 * properties of the same name through {@link #getDefault()}.
 */
public class LoggingResourceBundle extends SuperResourceBundle {

  protected LoggingResourceBundle() {
    super();
  }

  private LoggingResourceBundle(final String baseName) {
    super(baseName, Locale.getDefault(), TimeZone.getDefault());
  }

  /**
   * Returns the global messages of the calling class: the properties bundle
   * named after it. They become the messages of the loggers of the product,
   * the package that holds the caller's package, so that a record logged with
   * a message id shows its text.
   */
  protected static SuperResourceBundle getDefault() {
    final Class<?> caller = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass();
    final LoggingResourceBundle bundle = new LoggingResourceBundle(caller.getName());
    final String pkg = caller.getPackageName();
    Logger.getLogger(pkg.substring(0, Math.max(0, pkg.lastIndexOf('.')))).setResourceBundle(bundle);
    return bundle;
  }
}
