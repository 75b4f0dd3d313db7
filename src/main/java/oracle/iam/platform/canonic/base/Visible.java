package oracle.iam.platform.canonic.base;

/** An interface for things that have a visible property.
 */

public
interface Visible {

    // constants

    boolean DEFAULT_VISIBLE = true;

     // methods

    void setVisible(boolean visible);

    /**
     * Objects are visible unless told otherwise, per DEFAULT_VISIBLE.
     */
    void ridVisible();

    boolean isVisible();
}
