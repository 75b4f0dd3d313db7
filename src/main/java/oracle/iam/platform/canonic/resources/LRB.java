package oracle.iam.platform.canonic.resources;

import oracle.iam.platform.utils.SuperResourceBundle;
import oracle.iam.platform.utils.logging.LoggingResourceBundle;

/**
 * Logging resource bundle.
 *
 */

public final class LRB extends LoggingResourceBundle
{
  // global resource bundle
  
  public static final SuperResourceBundle DEFAULT = getDefault();
}
