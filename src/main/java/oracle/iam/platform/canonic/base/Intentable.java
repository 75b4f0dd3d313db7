package oracle.iam.platform.canonic.base;

/** An interface for intentables.
 *
 *  
 *  @see     Action
 *  @see     Intents
 */

public
interface Intentable {

    /**
     * Accessors for an optional Intents collection, following the set/rid/get pattern.
     */
    void setIntents(Intents intents);
    void ridIntents();
    Intents getIntents();
}
