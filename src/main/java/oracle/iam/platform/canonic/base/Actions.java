/*
 * Holds an ordered collection of Action entries on top of Canonicals. It is built either directly
 * from Action instances or by reading an XML element whose OperationType and Intent children map
 * to the OperationType and Intent classes. The nested Adapter and the clone overrides only narrow
 * the return types and leave the copying itself to Canonicals.
 */
package oracle.iam.platform.canonic.base;

import oracle.iam.platform.canonic.model.OperationType;

import org.w3c.dom.Element;

public final class Actions
       extends
        Canonicals<Action>
      {

  protected static final class Adapter
                        extends
                         Canonicals.Adapter<Action>
                      {

    //////////////////////////////////////////////////////////////////////
    // clone
    //////////////////////////////////////////////////////////////////////

    @Override
    public Adapter clone() {
      final Adapter clone = (Adapter)super.clone();
      return clone;
    }
  }

  //////////////////////////////////////////////////////////////////////////////
  // Constructors
  //////////////////////////////////////////////////////////////////////////////

  public Actions(final Action... actions) {
    super(new Adapter(), actions);
  }

  public Actions(final Element element) {
    // The two arrays are parallel: the child element name at each index pairs with the class at
    // the same index, so both must keep the same length and order.
    super(new Adapter(),
          element,
          new String[] { "OperationType", "Intent" },
          new Class[] { OperationType.class, Intent.class });
  }

  //////////////////////////////////////////////////////////////////////////////
  // clone
  //////////////////////////////////////////////////////////////////////////////

  @Override
  public Actions clone() {
    final Actions clone = (Actions)super.clone();
    return clone;
  }

  @Override
  public Actions clone(final boolean recursive) {
    final Actions clone = (Actions)super.clone(recursive);
    return clone;
  }
}
