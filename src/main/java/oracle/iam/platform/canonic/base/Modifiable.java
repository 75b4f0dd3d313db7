package oracle.iam.platform.canonic.base;

/** An interface for things that have a modifiable property.
 */

public
interface Modifiable {

    // constants

    boolean DEFAULT_MODIFIABLE = true;

     // methods

    void unmodifiable();

    /**
     * Objects start modifiable per DEFAULT_MODIFIABLE. Setters call checkModifiable before
     * writing.
     */
    boolean isModifiable();
}
