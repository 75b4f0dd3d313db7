package oracle.iam.platform.canonic.model;

import oracle.iam.platform.canonic.base.Canonical;

/** An interface that an object that can be the last component of a {@link Field} must implement. 
 */
public interface Target extends Canonical {

    /**
     * The covariant clone return type lets callers keep the Target type without a cast.
     */
    public Target clone();
    public Target clone(final boolean deep);

    /**
     * Each target reports its own type.
     */
    public TargetType getTargetType();
}
