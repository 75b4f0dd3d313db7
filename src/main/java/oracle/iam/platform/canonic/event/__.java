/*
 * Package-wide helpers: a shared logger, a debug switch and text lookup from the Event resource
 * bundle. getProperty loads the bundle for the locale and returns the key's text. It returns null,
 * logged as a warning, when the text is missing, so callers such as
 * ConfigurationEvent.Trigger.getText must handle null.
 */
package oracle.iam.platform.canonic.event;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.iam.platform.utils.logging.SuperLogger;

///////////////////////////////////////////////////////////////////////////////
// Class __
// ~~~~~ ~~
/**
 ** Common Co-operations of all types within this package.
 */
class __ {

  ////////////////////////////////////////////////////////////////////////////
  // Static attributes
  /////////////////////

  static final Logger LOGGER = SuperLogger.getLogger();

  static final boolean DEBUG  = false;

  ////////////////////////////////////////////////////////////////////////////
  // Static Helper functions of this Class
  /////////////////////////////////////////

  static ResourceBundle getBundle(final Locale locale) {
    return ResourceBundle.getBundle("oracle.iam.platform.canonic.resources.Event", locale);
  }

  static String getProperty(final Locale locale, final String key) {
    try {
      // getBundle throws MissingResourceException when the bundle itself cannot be found, and
      // getString throws it for an absent key; this catch turns both into the null result.
      return getBundle(locale).getString(key);
    } catch (MissingResourceException mre) {
      LOGGER.log(Level.WARNING, "while getting property " + key, mre);
      return null;
    }
  }
}
