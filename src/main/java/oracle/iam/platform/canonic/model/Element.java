/*
 * Marks items an Elements list holds, with clone narrowed to Element.
 */
package oracle.iam.platform.canonic.model;

import oracle.iam.platform.canonic.base.Canonical;

public
interface Element extends Canonical {

  Element clone();

  Element clone(boolean recursive);

}
