/*
 * Unchecked exception naming the Translatable involved. Only this package can create it, and its
 * message is String.valueOf of the translatable, so null gives "null".
 */
package oracle.iam.platform.canonic.base;

import oracle.iam.platform.utils.SuperRuntimeException;

public final class UntranslatableException
       extends SuperRuntimeException {

    // properties

    private final Translatable translatable;

    // creators

    UntranslatableException(final Translatable translatable) {
        super(String.valueOf(translatable));
        this.translatable = translatable;
    }

    // accessors

    public final Translatable getTranslatable() {
        return this.translatable;
    }
}
