/*
 * A datum that serves as a selectable choice, with an optional default flag and ordering by its
 * text. A sorter field is stored and can be set or cleared, but isSorter always returns true; the
 * XML constructor and configure also force the field to true.
 */
package oracle.iam.platform.canonic.model;

import java.io.Serializable;

import oracle.iam.platform.canonic.base.Datum;
import oracle.iam.platform.canonic.base.Property;
import oracle.iam.platform.canonic.base.Sorter;
import oracle.iam.platform.canonic.utils.Configurable;
import oracle.iam.platform.utils.Xml;
import org.w3c.dom.Element;

public final class Option extends Datum implements Sorter {

	public static final boolean DEFAULT_DEFAULT = false;

	@Property
	private Boolean _default;
	@Property
	private Boolean sorter;

	public Option() {
		this((Serializable)null);
	}

	public Option(final Serializable value) {
		super(value);
	}

	public Option(final Element element) {
		super(element);
		// A missing default attribute leaves the field null, which isDefault reads as false.
		_default = Xml.getAttribute(element, "default", Boolean.class);
		this.sorter = true;
	}

	@Override
	protected void configure(final Configurable configurable) {
		super.configure(configurable);
		Option that = (Option)configurable;
		// Only the default flag is inherited from the source, and only while unset here.
		if (_default == null) {
			_default = that._default;
		}
		this.sorter = true;
	}

	@Override
	public void setSorter(final boolean sorter) {
		checkModifiable();
		this.sorter = sorter;
	}

	@Override
	public void ridSorter() {
		checkModifiable();
		this.sorter = null;
	}

	@Override
	public boolean isSorter() {
		return true;
	}

	/**
	 * The sort key is the option's text.
	 */
	@Override
	public Comparable comparable() {
		return getText();
	}

	@Override
	public Option clone() {
		Option clone = (Option)super.clone();
		return clone;
	}

	@Override
	public Option clone(final boolean recursive) {
		Option clone = (Option)super.clone(recursive);
		return clone;
	}

	public void setDefault(final boolean dephault) {
		checkModifiable();
		_default = dephault;
	}

	public void ridDefault() {
		checkModifiable();
		_default = null;
	}

	public boolean isDefault() {
		if (_default == null) {
			return false;
		}
		return _default;
	}

	@Override
	protected String xatts() {
		// The default attribute is always written, as false when unset.
		return xatts(new String[] { super.xatts(), "default=\""+isDefault()+"\"" });
	}

}
