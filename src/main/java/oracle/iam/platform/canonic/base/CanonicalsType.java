/*
 * Adds an optional Parameters XML element to a Canonicals collection. The element is read from
 * XML, copied during configuration, deep-copied on recursive clone and printed after the
 * superclass body.
 */
package oracle.iam.platform.canonic.base;

import oracle.iam.platform.canonic.utils.Configurable;
import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.io.XmlPrintWriter;

import org.w3c.dom.Element;

public abstract
class CanonicalsType<C extends Canonical>
extends Canonicals<C>
implements Parameterizable {
  protected CanonicalsType(Adapter<C> adapter, C... c) {
    super(adapter, c);
  }

  protected CanonicalsType(Adapter<C> adapter, Element element, String[] names, Class<C>[] classes) {
    super(adapter, element, names, classes);
    // Reads the Parameters child of the source element into the field; the field stays null when
    // that child is absent.
    this.parameters = Xml.getElement(element, "Parameters", Element.class);
  }

  @Override
  protected void configure(Configurable configurable) {
    // Copies the other object's parameters as a deep copy, and only when this object has none, so
    // its own value always takes precedence.
    super.configure(configurable);
    CanonicalsType<?> that = (CanonicalsType<?>)configurable;
    if (this.parameters == null && that.parameters != null) {
      this.parameters = (Element)that.parameters.cloneNode(true);
    }
  }

  @Override
  public CanonicalsType<C> clone() {
    CanonicalsType<C> clone = (CanonicalsType<C>)super.clone();
    return clone;
  }

  @Override
  public CanonicalsType<C> clone(boolean recursive) {
    CanonicalsType<C> clone = (CanonicalsType<C>)super.clone(recursive);
    if (recursive && clone.parameters != null) {
      clone.parameters = (Element)clone.parameters.cloneNode(recursive);
    }
    return clone;
  }

  @Property
  private Element parameters;

  @Override
  public void setParameters(Element parameters) {
    // Fails when this object is not modifiable, before any change is made.
    checkModifiable();
    this.parameters = parameters;
  }

  @Override
  public void ridParameters() {
    checkModifiable();
    this.parameters = null;
  }

  @Override
  public Element getParameters() {
    return parameters;
  }

  @Override
  protected void xprintb(XmlPrintWriter out) {
    super.xprintb(out);
    out.xprint(getParameters());
  }
}
