package oracle.iam.platform.canonic.utils;

import java.util.List;

/**
 * Represents a configurator that can do configuring and check if something has
 * been configured.
 *
 */

public interface Configurator {

    /**
     * Configures.
     */

    void configure();

    /**
     * Checks whether a {@code Configurable} has been configured.
     *
     * @param configurable
     *            The {@code Configurable} that was being configured.
     * @return {@code true} if the {@code configurable} has been configured,
     *         otherwise {@code false}.
     */

    boolean hasConfigured(Configurable configurable);

    /**
     * Returns a configured {@code Configurable}.
     *
     * @param <C>
     *            Sub-type of {@code Configurable}.
     * @param configurable
     *            The {@code Configurable} that was configured.
     * @return The configured {@code Configurable}, or {@code null} if it has
     *         not been configured.
     */

    <C extends Configurable> C getConfigured(C configurable);

    /**
     * Returns configured instances of a class.
     *
     * @param <C>
     *            Sub-type of {@code Configurable}.
     * @param classes
     *            The {@code Configurable} classes to get.
     * @return The list of {@code Configurable} classes.
     */

    <C extends Configurable> List<C> getConfigured(Class<? super C>... classes);

}
