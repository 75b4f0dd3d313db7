/*
 * Single setter through which an Entrypod is passed to an implementer.
 */
package oracle.iam.platform.canonic.base;

import oracle.iam.platform.canonic.model.Entrypod;

public abstract
interface EntrypodCursor {
  public abstract
  void setEntrypod(Entrypod entrypod);
}
