package oracle.iam.platform.canonic.utils;

import java.util.UUID;

/**
 * Generates the next {@code id}.
 * <p>
 * You should in most cases only use:
 * <ul>
 * <li>{@link Id#get()}</li>
 * </ul>
 *
 */

public final class Id {

    // Decorations

    private Id() {
        super();
    }

    /**
     * Gets the next {@code id}.
     *
     * @return The next {@code id}.
     */

    public static final String get() {
        // Result is "ID_" plus the 36-character UUID, hyphens turned to underscores and letters
        // upper-cased: 39 characters, e.g. ID_0A1B2C3D_..._ABCDEF012345.
        String uuid = UUID.randomUUID().toString();
        StringBuffer id = new StringBuffer("ID_");
        char c;
        final int length = uuid.length();
        for (int index = 0; index < length; index++) {
            c = uuid.charAt(index);
            if (c == '-')
                id.append('_');
            else
                id.append(Character.toUpperCase(c));
        }
        return id.toString();
    }

}
