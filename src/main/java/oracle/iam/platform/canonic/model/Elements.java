/*
 * Holds a list of Element items, such as attributes, entry pods, categories and criteria, built
 * either from varargs or from a DOM element.
 */
package oracle.iam.platform.canonic.model;

import oracle.iam.platform.canonic.base.Canonicals;
import oracle.iam.platform.canonic.utils.Configurable;

public final
class Elements extends Canonicals<Element> {

  public Elements(Element... elements) {
    super(new Adapter(), elements);
  }

  /**
   * Each child tag maps by position to the class in the second array, so a Category tag becomes a
   * Category instance.
   */
  public Elements(org.w3c.dom.Element element) {
    // ensure inheritance
    super(new Adapter(), element, new String[] { "Attribute", "Entrypod", "PaginableEntrypod", "Category", "Criteria" }, 
    		new Class[] { Attribute.class, Entrypod.class, PaginableEntrypod.class, Category.class, Criteria.class });
  }

  @Override
  protected void configure(Configurable configurable) {
    // ensure inheritance
    super.configure(configurable);

    Elements that = (Elements)configurable;
  }

  //////////////////////////////////////////////////////////////////////////////
  // Overriding clone
  //////////////////////////////////////////////////////////////////////////////

  @Override
  public Elements clone() {
    Elements that = (Elements)super.clone();
    return that;
  }

  /**
   * Only narrows the return type; all copying is left to Canonicals.
   */
  public Elements clone(boolean recursive) {
    Elements that = (Elements)super.clone(recursive);
    return that;
  }

  protected static final class Adapter extends Canonicals.Adapter<Element> {

    @Override
    public Adapter clone() {
      return (Adapter)super.clone();
    }
  }

}
