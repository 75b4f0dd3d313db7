/*
 * Adds shallow and recursive clone methods to the platform marker interface.
 */
package oracle.iam.platform.canonic.base;

public abstract
interface Cloneable
extends java.lang.Cloneable {

  Cloneable clone();

  Cloneable clone(boolean recursive);
}
