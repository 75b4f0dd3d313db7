/*
 * Unchecked exception naming the Modifiable involved. Only this package can create it, and its
 * message is String.valueOf of the modifiable, so null gives "null".
 */
package oracle.iam.platform.canonic.base;

import oracle.iam.platform.utils.SuperRuntimeException;

public final class UnmodifiableException
       extends SuperRuntimeException {

    // properties

    private final Modifiable modifiable;

    // creators

    UnmodifiableException(final Modifiable modifiable) {
        super(String.valueOf(modifiable));
        this.modifiable = modifiable;
    }

    // accessors

    public final Modifiable getModifiable() {
        return this.modifiable;
    }
}
