/*
 * Typed collection of Operation items, built either from varargs or from an XML element whose
 * Operation children are parsed as Operation. Every override here defers to the Canonicals base
 * and only narrows the return type.
 */
package oracle.iam.platform.canonic.model;

import oracle.iam.platform.canonic.base.Canonicals;
import oracle.iam.platform.canonic.utils.Configurable;
import org.w3c.dom.Element;

public final class Operations extends Canonicals<Operation> {

	public Operations(final Operation... operations) {
		super(new Adapter(), operations);
	}

	public Operations(final Element element) {
		super(new Adapter(), element, new String[] { "Operation" }, new Class[] { Operation.class });
	}

	@Override
	protected void configure(final Configurable configurable) {
		super.configure(configurable);
		// The cast makes a source of any other type fail with ClassCastException; nothing beyond
		// the base class state is merged.
		Operations that = (Operations)configurable;
	}

	@Override
	public Operations clone() {
		Operations clone = (Operations)super.clone();
		return clone;
	}

	@Override
	public Operations clone(final boolean recursive) {
		Operations clone = (Operations)super.clone(recursive);
		return clone;
	}

	protected static final class Adapter extends Canonicals.Adapter<Operation> {
		@Override
		public Adapter clone() {
			return (Adapter)super.clone();
		}
	}

}
