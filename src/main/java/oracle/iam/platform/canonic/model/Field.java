/*
 * Canonical element type whose two clone overloads are declared to return Field.
 */
package oracle.iam.platform.canonic.model;

import oracle.iam.platform.canonic.base.Canonical;

public abstract interface Field
extends Canonical {
  public abstract Field clone();

  public abstract Field clone(boolean recursive);
}
