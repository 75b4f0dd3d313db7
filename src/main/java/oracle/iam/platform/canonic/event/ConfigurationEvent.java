package oracle.iam.platform.canonic.event;

import java.util.Locale;

import oracle.iam.platform.canonic.utils.Bean;
import oracle.iam.platform.canonic.utils.Configurable;
import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.io.XmlPrintWriter;
import oracle.iam.platform.utils.io.XmlPrintable;

////////////////////////////////////////////////////////////////////////////////
// ConfigurationEvent
// ~~~~~~~~~~~~~~~~~~
/**
 ** {@link CanonicEvent} class thats notifies all interested listeners about a
 ** change in the configuration.
 ** <p>
 ** The {@link EventObject#getSource()} result will be a "something" that is
 ** the source regarding the involved {@link Configurable}.
 **
 ** @see CanonicEvent
 ** @see CanonicEventListener
 */
public final class ConfigurationEvent extends CanonicEvent {

  /**
   * The reason carried by a ConfigurationEvent; each constant prints itself into XML and looks up
   * its display text under its XML name.
   */
  public enum Trigger implements XmlPrintable {
    INCLUDE
  , REPLACE
  , EXCLUDE
  ;

    ////////////////////////////////////////////////////////////////////////////
    // Methods
    ///////////

    public String getText(Locale locale) {
      // Key is the XML name, the constant in brackets and ".text", for REPLACE
      // "<xname>[REPLACE].text".
      final String key = xname+"["+this+"].text";
      // Yields null when the key or bundle is missing, since the lookup logs the gap and does not
      // throw.
      return __.getProperty(locale, key);
    }

    ////////////////////////////////////////////////////////////////////////////
    // Instance attributes
    ///////////////////////

    private String xname = Xml.getName(this);

    ////////////////////////////////////////////////////////////////////////////
    // Method implementation for interface Xml Printable
    /////////////////////////////////////////////////////

    public void xprint(XmlPrintWriter out) {
      // The element name is the XML name derived once for each constant.
      xprint(out, xname);
    }

    public void xprint(XmlPrintWriter out, String name) {
      // Writes the constant name, such as EXCLUDE, as the content of the named element.
      out.xprint(this.toString(), name);
    }
  }

  ////////////////////////////////////////////////////////////////////////////
  // Instance attributes
  ///////////////////////

  private final Trigger      trigger;
  private final Configurable configurable;


  ////////////////////////////////////////////////////////////////////////////
  // Constructor
  ///////////////

  /**
   ** Creates a new {@link CanonicEvent}.
   **
   ** @param  source            the object on which this
   **                           {@link ConfigurationEvent} has been initially
   **                           mandated.
   **                           This is a "something" and <em>not</em> the
   **                           source of the change itself.
   ** @param  trigger           the {@link Trigger} that is the reason for this
   **                           {@link ConfigurationEvent}.
   ** @param  configurable      the {@link Configurable} that does the change.
   */
  public ConfigurationEvent(final Object source, final Trigger trigger, final Configurable configurable) {
    // ensure inheritance
    super(source);

    // prevent bogus input
    if (trigger == null)
      throw new NullPointerException("trigger");

    // prevent bogus input
    if (configurable == null)
      throw new NullPointerException("configurable");

    // keep the values
    this.trigger      = trigger;
    // Both values were checked non-null above and are final, so the getters never return null.
    this.configurable = configurable;
  }

  ////////////////////////////////////////////////////////////////////////////
  // Method Overrides from super types
  ////////////////////////////////////

  @Override
  public String toString() {
    // The text form lists source, trigger and configurable only.
    return Bean.toString(this, xname, "source", "trigger", "configurable");
  }

  ////////////////////////////////////////////////////////////////////////////
  // Accessor methods
  ////////////////////

  /**
   ** Returns the {@link Trigger} that caused this
   ** {@link ConfigurationEvent}.
   **
   ** @return                  the {@link Trigger} that caused this
   **                          {@link ConfigurationEvent}.
   */
  public final Trigger getTrigger() {
    return this.trigger;
  }

  /**
   ** Returns the {@link Configurable} that needs a configuration change.
   **
   ** @return                  the {@link Configurable} that needs a
   **                          configuration change.
   */
  public final Configurable getConfigurable() {
    return this.configurable;
  }

  /**
   ** Send the XML related properties of this object to the specified stream
   ** receiver.
   **
   ** @param out                 the XML stream receiver.
   */
  @Override
  protected void xprintb(XmlPrintWriter out) {
    super.xprintb(out);
    // Printed after the inherited properties, so the element order is base content, then Trigger,
    // then Configurable.
    out.xprint(getTrigger(),      "Trigger");
    out.xprint(getConfigurable(), "Configurable");
  }
}
