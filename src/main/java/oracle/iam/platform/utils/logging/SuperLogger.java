package oracle.iam.platform.utils.logging;

import java.util.logging.Logger;

/**
 * Gives each package its logger.
 */
public final class SuperLogger {

  private SuperLogger() {
  }

  /**
   * Returns the logger named after the calling class's package. The messages
   * of its product, the class <code>resources.LRB</code> of the nearest
   * enclosing package that has one, are loaded first, so that the logger's
   * records show their texts.
   */
  public static Logger getLogger() {
    final Class<?> caller = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass();
    final String name = caller.getPackageName();
    for (String pkg = name; !pkg.isEmpty(); pkg = pkg.substring(0, Math.max(0, pkg.lastIndexOf('.')))) {
      try {
        Class.forName(pkg + ".resources.LRB", true, caller.getClassLoader());
        break;
      }
      catch (final ClassNotFoundException cnfe) {
        // not the product's package
      }
    }
    return Logger.getLogger(name);
  }
}
