/*
 * Supplies package helpers: a shared logger, a per-thread Sortable slot, and localized string
 * lookup from the model resource bundle that logs a missing key as a warning and returns null.
 */
package oracle.iam.platform.canonic.model;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.iam.platform.canonic.base.Sortable;
import oracle.iam.platform.utils.logging.SuperLogger;

/**
 * Model utilities implementation.
 *
 */

class __
{
  static final Logger LOGGER = SuperLogger.getLogger();
  static final boolean DEBUG = false;

  /**
   * Each thread sees its own value, which stays null until it is set on that thread.
   */
  static final ThreadLocal<Sortable> SORTING = new ThreadLocal<Sortable>();
  
  static ResourceBundle getBundle(Locale locale)
  {
    return(ResourceBundle.getBundle("oracle.iam.platform.canonic.resources.Model", locale));
  }

  static String getProperty(Locale locale, String key)
  {
    try
    {
      return(getBundle(locale).getString(key));
    }
    catch (MissingResourceException mre)
    {
      LOGGER.log(Level.WARNING, "while getting property " + key, mre);
      return(null);
    }
  }
}
