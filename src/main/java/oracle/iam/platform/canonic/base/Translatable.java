/*
 * Contract for objects whose marked properties can be replaced by localized values. It covers a
 * translatable switch, a translation id, per-property keys, and translate methods taking one or
 * two resource bundles.
 */
package oracle.iam.platform.canonic.base;

import java.util.Set;

import oracle.iam.platform.utils.SuperResourceBundle;

/** An interface for translatables.
 *
 *  
 *  @see     Canonic
 *  @see     __
 */

public
interface Translatable {

    // constants

    boolean DEFAULT_TRANSLATABLE = true;

     // methods

    void untranslatable();

    boolean isTranslatable();

    void setTransId(String transId);

    void ridTransId();

    String getTransId();

    String getTransKey(String property);

    Set<String> getTransKeys();

    void addTransKeys(Set<String> transKeys);

    void translate(SuperResourceBundle bundle,
                   Object... args);

    void translate(SuperResourceBundle bundle,
                   SuperResourceBundle pubBundle,
                   String agent,
                   Object... args);

    /**
     * Hook through which a translated value reaches a named property; Intent and Note assign it
     * without a modifiability check.
     */
    void setTranslatedValue(String property,
                            Object value);
}
