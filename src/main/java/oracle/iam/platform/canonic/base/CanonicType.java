/*
 * Adds an XML Parameters element to Canonic: it is read from the DOM, inherited from a
 * configuration template, copied on a deep clone and written after the Canonic body when printed.
 * Setting or removing it goes through checkModifiable, so an unmodifiable instance rejects both.
 */
package oracle.iam.platform.canonic.base;

import oracle.iam.platform.canonic.utils.Configurable;
import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.io.XmlPrintWriter;

import org.w3c.dom.Element;

/**
 * A Canonic Type.
 * <p>
 * Extends Canonic, and adds Parameterizable.
 *
 */
@SuppressWarnings("hiding")
public abstract class CanonicType
              extends
                Canonic
             implements
                Parameterizable {

  //////////////////////////////////////////////////////////////////////////////
  // Properties
  //////////////////////////////////////////////////////////////////////////////

  @Property private Element parameters;


  //////////////////////////////////////////////////////////////////////////////
  // Constructors
  //////////////////////////////////////////////////////////////////////////////

  protected CanonicType() {
    super();
  }

  protected CanonicType(final Element element) {
    super(element);
    // The parameters are kept as a raw DOM Element rather than mapped to a typed object.
    this.parameters = Xml.getElement(element, "Parameters", Element.class);
  }

  //////////////////////////////////////////////////////////////////////////////
  // Configurable
  //////////////////////////////////////////////////////////////////////////////

  @Override
  protected void configure(final Configurable configurable) {
    super.configure(configurable);

    final CanonicType that = (CanonicType)configurable;
    // Fills only an unset value, and takes a deep DOM copy of the template's node so later edits
    // to this instance's parameters cannot reach the template.
    if ((this.parameters == null) && (that.parameters != null))
      this.parameters = (Element)that.parameters.cloneNode(true);
  }

  //////////////////////////////////////////////////////////////////////////////
  // clone
  //////////////////////////////////////////////////////////////////////////////

  @Override
  public CanonicType clone() {
    // super.clone() delegates to clone(false), which dispatches to the override below, so a
    // shallow clone shares the same Parameters Element with the original.
    final CanonicType clone = (CanonicType)super.clone();
    return clone;
  }

  @Override
  public CanonicType clone(final boolean recursive) {
    final CanonicType clone = (CanonicType)super.clone(recursive);
    if (recursive) {
      // A deep clone copies the node and its subtree through cloneNode(true), on top of Canonic's
      // recursive cloning of intents, actions and notes.
      if (clone.parameters != null)
        clone.parameters = (Element)clone.parameters.cloneNode(recursive);
    }
    return clone;
  }

  ///////////////////////////////////////////////////////////////////////////////
  // setParameters, ridParameters, getParameters (Parameterizable impl)
  ///////////////////////////////////////////////////////////////////////////////

  @Override
  public void setParameters(final Element parameters) {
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

  //////////////////////////////////////////////////////////////////////////////
  // xprintb
  //////////////////////////////////////////////////////////////////////////////

  @Override
  protected void xprintb(final XmlPrintWriter out) {
    super.xprintb(out);
    // Printed last, after the Id, TransId, Help, actions, notes and style elements that Canonic
    // writes.
    out.xprint(getParameters());
  }
}
