/*
 * Contract for a renderable flag, true by default, that can be set, cleared and read.
 */
package oracle.iam.platform.canonic.base;

public
interface Renderable {

    // constants

    boolean DEFAULT_RENDERABLE = true;

    void setRenderable(boolean renderable);
    void ridRenderable();
    boolean isRenderable();
}
