/*
 * Describes who performs an operation: a translatable text plus credentials, with a frozen
 * ANONYMOUS instance. The XML constructor reads only the text, and xprintb writes only the text,
 * so credentials exist only in memory. configure fills unset fields from a source, and a recursive
 * clone tries to deep-copy the credentials.
 */
package oracle.iam.platform.canonic.model;

import java.lang.reflect.InvocationTargetException;

import oracle.iam.platform.canonic.base.Canonic;
import oracle.iam.platform.canonic.base.Property;
import oracle.iam.platform.canonic.base.Translate;
import oracle.iam.platform.canonic.utils.Configurable;
import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.io.XmlPrintWriter;
import org.w3c.dom.Element;

public final class Operator extends Canonic {

	/**
	 * Shared instance with no text or credentials, frozen against translation and modification in
	 * the static block below.
	 */
	public static final Operator ANONYMOUS = new Operator();

	static {
		ANONYMOUS.untranslatable();
		ANONYMOUS.unmodifiable();
	}

	@Property
	private Credentials  credentials;
	@Translate
	@Property
	private String       text;

	public Operator() {
		addChildrenAndProperties();
	}

	public Operator(final Element element) {
		super(element);
		text = Xml.getElement(element, "Text");
		addChildrenAndProperties();
	}

	private void addChildrenAndProperties() {
		translatableProperties.add("text");
	}

	@Override
	protected void configure(final Configurable configurable) {
		super.configure(configurable);
		Operator that = (Operator)configurable;
		// Fields are taken from the source only while still null here; the credentials are shared
		// by reference, not copied.
		if (credentials == null) {
			credentials = that.credentials;
		}
		if (text == null) {
			text = that.text;
		}
	}

	@Override
	public Operator clone() {
		Operator clone = (Operator)super.clone();
		clone.addChildrenAndProperties();
		return clone;
	}

	@Override
	public Operator clone(final boolean recursive) {
		Operator clone = (Operator)super.clone(recursive);
		// Credentials are deep-copied through the canonic Cloneable interface when available,
		// otherwise through a reflective call to clone when they implement java.lang.Cloneable; in
		// any other case the copy shares them with the original.
		if (recursive && clone.credentials != null) {
			if (clone.credentials instanceof oracle.iam.platform.canonic.base.Cloneable) {
				clone.credentials = (Credentials)((oracle.iam.platform.canonic.base.Cloneable)clone.credentials).clone(recursive);
			}
			else if (clone.credentials instanceof java.lang.Cloneable) {
				try {
					// getMethod finds only public methods, so credentials whose clone is not
					// public end in NoSuchMethodException. That exception, like the other
					// reflection failures below, becomes an InternalError that keeps only the
					// message.
					clone.credentials = (Credentials)clone.credentials.getClass().getMethod("clone").invoke(clone.credentials);
				}
				catch (final NoSuchMethodException nsme) {
					throw new InternalError(nsme.getMessage());
				}
				catch (final IllegalAccessException iae) {
					throw new InternalError(iae.getMessage());
				}
				catch (final InvocationTargetException ite) {
					throw new InternalError(ite.getMessage());
				}
			}
		}
		clone.addChildrenAndProperties();
		return clone;
	}

	public void setCredentials(final Credentials credentials) {
		checkModifiable();
		this.credentials = credentials;
	}

	public void ridCredentials() {
		checkModifiable();
		credentials = null;
	}

	public Credentials getCredentials() {
		return credentials;
	}

	public void setText(final String text) {
		checkModifiable();
		this.text = text;
	}

	public void ridText() {
		checkModifiable();
		text = null;
	}

	public String getText() {
		return text;
	}

	@Override
	protected void xprintb(final XmlPrintWriter out) {
		super.xprintb(out);
		out.xprint(getText(), "Text");
	}

	@Override
	public void setTranslatedValue(final String property, final Object value) {
		// Writes the field directly without checkModifiable; other property names go to the
		// superclass.
		if (property.equals("text")) {
			this.text = (String)value;
			return;
		}
		super.setTranslatedValue(property, value);
	}

}
