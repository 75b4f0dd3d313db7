/*
 * Shares one package-wide logger and a constant debug flag set to false.
 */
package oracle.iam.platform.canonic.agentry;

import java.util.logging.Logger;

import oracle.iam.platform.utils.logging.SuperLogger;

class __ {
    static final Logger LOGGER = SuperLogger.getLogger();

    static final boolean DEBUG = false;
}
