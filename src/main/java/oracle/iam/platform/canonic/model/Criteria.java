/*
 * Groups criteria, each either an Attribute or a nested Criteria, under one Conjunction so filter
 * conditions can nest. An unset conjunction reads as AND, both when queried and when printed to
 * XML. Configuration fills the conjunction from another Criteria only if it is unset. A recursive
 * clone also deep-clones the stored original value.
 */
package oracle.iam.platform.canonic.model;

import oracle.iam.platform.canonic.base.Canonicals;
import oracle.iam.platform.canonic.base.Property;
import oracle.iam.platform.canonic.utils.Configurable;
import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.io.XmlPrintWriter;

public final
class Criteria extends Canonicals<Criterion> implements Criterion, Element {
  // properties
  public static final Conjunction     DEFAULT_CONJUNCTION = Conjunction.AND;
  @Property                                             private Conjunction       conjunction;

                                                        /**
                                                         * Not marked as a property and not read from the DOM
                                                         * by the constructor; it only travels with the
                                                         * object through setOriginalValue and clone.
                                                         */
                                                        private Criteria originalValue;

  public Criteria(Criterion... criteria) {
    super(new Adapter(), criteria);
  }

  /**
   * Only Attribute and Criteria child tags become members, mapped position by position to the two
   * classes.
   */
  public Criteria(org.w3c.dom.Element element) {
    // ensure inheritance
    super(new Adapter(), element, new String[] { "Attribute", "Criteria" }, new Class[] { Attribute.class, Criteria.class });
    this.conjunction = Xml.getElement(element, "Conjunction", Conjunction.class);
  }

  @Override
  protected void configure(Configurable configurable) {
    // ensure inheritance
    super.configure(configurable);

    Criteria that = (Criteria)configurable;

    // An explicitly set conjunction wins; only a null one takes the other's value.
    if (this.conjunction == null) {
      this.conjunction = that.conjunction;
    }
  }

  //////////////////////////////////////////////////////////////////////////////
  // Overriding clone
  //////////////////////////////////////////////////////////////////////////////

  @Override
  public Criteria clone() {
    Criteria that = (Criteria)super.clone();
    return that;
  }

  public Criteria clone(boolean recursive) {
    Criteria that = (Criteria)super.clone(recursive);

    if (recursive) {
    	// Only a recursive clone replaces originalValue with a deep clone of its own.
    	if (that.originalValue != null ) {
    		// clone the value as well
    		that.originalValue = that.originalValue.clone(recursive);
    	}
    }
    
    return that;
  }
  //////////////////////////////////////////////////////////////////////////////
  // Property setter/getters /
  //////////////////////////////////////////////////////////////////////////////

	public void setConjunction(Conjunction conjunction) {
    checkModifiable();
    this.conjunction = conjunction;
  }
  
  public Criteria getOriginalValue() {
  	return this.originalValue;
  }
  
  public void setOriginalValue(Criteria criteria) {
  	this.originalValue = criteria;
  }

  /**
   * Removes the 
   * <code>Conjunction</code> from this <code>Criteria</code> object.
   */
  public void ridConjunction() {
    checkModifiable();
    this.conjunction = null;
  }

  /**
   * Returns the <code>Conjunction</code>
   * part of the <code>Criteria</code>.
   *
   * @return the <code>Conjunction</code> part or
   * <code>DEFAULT_CONJUNCTION</code> if no <code>Conjunction</code> was specified.
   * @see #DEFAULT_CONJUNCTION
   */
  public Conjunction getConjunction() {
    // With no conjunction set this returns AND, so getConjunction never returns null.
    return (this.conjunction == null ) ? DEFAULT_CONJUNCTION : this.conjunction;
  }


  //////////////////////////////////////////////////////////////////////////////
  // implement XmlPrintable
  //////////////////////////////////////////////////////////////////////////////
  @Override
  protected void xprintb(XmlPrintWriter os) {
    super.xprintb(os);
    // Prints getConjunction rather than the field, so an unset conjunction is written as AND.
    os.xprint(getConjunction(), "Conjunction");
  }

  /**
   * Exists so clone returns the Adapter type itself instead of the base Canonicals.Adapter.
   */
  protected static final class Adapter extends Canonicals.Adapter<Criterion> {

    @Override
    public Adapter clone() {
      return (Adapter)super.clone();
    }
  }

}
