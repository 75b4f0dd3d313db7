package oracle.iam.platform.canonic.model;

import oracle.iam.platform.canonic.base.Canonical;

/** The type of a target.
 */
public interface TargetType extends Canonical {
    /**
     * The covariant clone return type keeps the TargetType type without a cast.
     */
    public TargetType clone();
    public TargetType clone(final boolean deep);
}
