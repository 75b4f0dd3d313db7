/*
 * Marks nodes of a criteria tree and narrows both clone methods to Criterion.
 */
package oracle.iam.platform.canonic.model;

import oracle.iam.platform.canonic.base.Canonical;

public
interface Criterion extends Canonical {

  Criterion clone();

  Criterion clone(boolean recursive);

}
