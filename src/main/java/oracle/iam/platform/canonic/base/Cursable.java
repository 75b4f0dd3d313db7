/*
 * Exposes a cursor over canonicals plus a cursable flag, true by default.
 */
package oracle.iam.platform.canonic.base;

public abstract
interface Cursable<C extends Canonical> {
  void uncursable();

  boolean isCursable();

  Cursor<C> cursor();

  boolean DEFAULT_CURSABLE = true;
}
