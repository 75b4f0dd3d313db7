/*
 * Holds the string ids of the built-in operation types as constants. The class is abstract and
 * declares nothing but these constants, so it serves only as a holder for the names.
 */
package oracle.iam.platform.canonic.model;

import oracle.iam.platform.canonic.base.CanonicTypeId;

public abstract class OperationTypeId extends CanonicTypeId {

	public static final String BROWSE  = "BROWSE";
	public static final String SEARCH  = "SEARCH";
	public static final String FILTER  = "FILTER";
	public static final String SELECT  = "SELECT";
	public static final String SHOWUP  = "SHOWUP";
	public static final String LOOKUP  = "LOOKUP";
	public static final String CREATE  = "CREATE";
	public static final String MODIFY  = "MODIFY";
	public static final String REMOVE  = "REMOVE";
	public static final String DELETE  = "DELETE";
	public static final String CLONE   = "CLONE";
	public static final String REFRESH = "REFRESH";

}
