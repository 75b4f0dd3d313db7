package oracle.iam.platform.canonic.utils;

import oracle.iam.platform.utils.SuperRuntimeException;

/**
 * Represents a configuration related problem.
 *
 */

public final class ConfigurationException extends SuperRuntimeException {

    /**
     * The configurable involved. May be null.
     */
    private final Configurable configurable;

    /**
     * Creates a {@code ConfigurationException} with a {@code message} for a
     * {@code Configuration}.
     *
     * @param message
     *            The message.
     * @param configurable
     *            The {@code Configurable} that was being configured.
     */

    public ConfigurationException(final String message, final Configurable configurable) {
        super(message);
        // Stored as given; no check is made on it.
        this.configurable = configurable;
    }

    /**
     * Gets the {@code configurable} that was being configured.
     *
     * @return The {@code configurable} that was being configured.
     */

    public final Configurable getConfigurable() {
        return this.configurable;
    }

}
