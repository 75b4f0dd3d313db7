/*
 * Package-private helpers for the canonic base classes: a shared logger, a debug switch, a
 * per-thread Translatable slot, localized text lookup in the package's Base resource bundle, and
 * translation key building. Lookup failures are logged and turned into null instead of being
 * thrown.
 */
package oracle.iam.platform.canonic.base;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.iam.platform.utils.logging.SuperLogger;

/** A static class containing internal utilities for classes
 *  contained here.
 *
 *  
 *  @see     Canonic
 *  @see     Canonical
 *  @see     IntentType
 */

class __ {

    // static fields

    static final Logger LOGGER = SuperLogger.getLogger();
    static final boolean DEBUG = false;

    static final ThreadLocal<Translatable> TRANSLATING =
            new ThreadLocal<Translatable>();

    // static methods

    static ResourceBundle getBundle(final Locale locale) {
        return ResourceBundle.getBundle(
                   "oracle.iam.platform.canonic.resources.Base",
                   locale);
    }

    static String getProperty(final Locale locale,
                              final String key) {
        // A missing bundle and a missing key both raise MissingResourceException inside the try,
        // so either is logged at WARNING and yields null.
        try {
            return getBundle(locale).getString(key);
        } catch (MissingResourceException mre) {
            LOGGER.log(Level.WARNING,
                       "while getting property " + key,
                       mre);
        }
        return null;
    }

    static String getTransKey(final String name,
                              final String id,
                              final String property) {
        // Parts are trimmed and joined as name[id].property, and a null part is left out along
        // with its punctuation. For example, name " Intent ", id "a1" and property "name" give
        // Intent[a1].name, while a null id gives Intent.name.
        final StringBuffer key = new StringBuffer();
        if (name != null) {
            key.append(name.trim());
        }
        if (id != null) {
            key.append("[");
            key.append(id.trim());
            key.append("]");
        }
        if (property != null) {
            key.append(".");
            key.append(property.trim());
        }
        return key.toString();
    }

    static String getCustomTransKey(final String name,
                              final String id,
                              final String property,
                              final String agentType) {
        final String key =  getTransKey(name,id,property);
        // Prefixes the agent type and a dot; a null agent type puts the text "null" before the
        // dot, by string concatenation.
        return agentType+"."+key.toString();
    }
}
