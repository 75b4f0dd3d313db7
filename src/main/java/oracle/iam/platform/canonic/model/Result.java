/*
 * A canonical type whose two clone methods are narrowed to return Result.
 */
package oracle.iam.platform.canonic.model;

import oracle.iam.platform.canonic.base.Canonical;

public interface Result extends Canonical {

	public Result clone();
	public Result clone(boolean recursive);

}
