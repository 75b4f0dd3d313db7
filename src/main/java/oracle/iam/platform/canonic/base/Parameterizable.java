/*
 * Contract for holding a DOM element of parameters that can be set, cleared and read.
 */
package oracle.iam.platform.canonic.base;

import org.w3c.dom.Element;

public
interface Parameterizable {

	void setParameters(final Element parameters);

    void ridParameters();

    Element getParameters();
}
