/*
 * Positional view over canonical collections. Its index may be UNKNOWN, it can enter and leave
 * nested containers, and it carries hierarchy, sort, note, style and render settings.
 */
package oracle.iam.platform.canonic.base;

import java.io.Serializable;

public abstract
interface Cursor<C extends Canonical>
extends Serializable, Hierarchical, Sortable, Noteable, Styleable, Renderable {
  int UNKNOWN = -1;

  void setIndex(int index);

  void ridIndex();

  int getIndex();

  int[] getIndices();

  boolean isAvailable();

  C get();

  boolean isContainer();

  boolean isContained();

  void enter();

  void leave();

  int depth();

  int size();

  int DEFAULT_INDEX = -1;
}
