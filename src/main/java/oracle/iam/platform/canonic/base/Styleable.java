/*
 * Contract for a style name plus a style class and style id that can be set, cleared and read.
 */
package oracle.iam.platform.canonic.base;

public
interface Styleable {

    String getStyleName();
    void setStyleClass(String styleClass);
    void ridStyleClass();
    String getStyleClass();
    void setStyleId(String styleId);
    void ridStyleId();
    String getStyleId();
}
