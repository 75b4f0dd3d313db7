/*
 * Unchecked exception naming the Cursable involved. Only this package can create it, and its
 * message is String.valueOf of the cursable, so null gives "null".
 */
package oracle.iam.platform.canonic.base;

import oracle.iam.platform.utils.SuperRuntimeException;

public final class UncursableException
       extends SuperRuntimeException {

    // properties

    private final Cursable cursable;

    // creators

    UncursableException(final Cursable cursable) {
        super(String.valueOf(cursable));
        this.cursable = cursable;
    }

    // accessors

    public final Cursable getCursable() {
        return this.cursable;
    }
}
