/*
 * Field collection whose XML constructor turns child Attribute and Group elements into Attribute
 * and Group instances. It keeps no state of its own, so configure and both clone overloads just
 * run the base logic and narrow the result to Fields.
 */
package oracle.iam.platform.canonic.model;

import oracle.iam.platform.canonic.base.Canonicals;
import oracle.iam.platform.canonic.utils.Configurable;

public final class Fields
extends Canonicals<Field> {
  public Fields(Field... fields) {
    super(new Adapter(), fields);
  }

  public Fields(org.w3c.dom.Element element) {
    super(new Adapter(), element, new String[] { "Attribute", "Group" },
        new Class[] { Attribute.class, Group.class });
  }

  protected void configure(Configurable configurable) {
    super.configure(configurable);
    Fields that = (Fields)configurable;
  }

  public Fields clone() {
    Fields clone = (Fields)super.clone();
    return clone;
  }

  public Fields clone(boolean recursive) {
    Fields clone = (Fields)super.clone(recursive);
    return clone;
  }

  protected static final class Adapter
  extends Canonicals.Adapter<Field> {
    public Adapter clone() {
      return (Adapter)super.clone();
    }
  }
}
