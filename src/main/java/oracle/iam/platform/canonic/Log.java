package oracle.iam.platform.canonic;

import java.util.logging.Logger;

import oracle.iam.platform.utils.logging.SuperLogger;

/**
 * @exclude
 * CANONIC logger
 */
class Log {
    /**
     * the Logger instance
     */
    static final Logger LOGGER = SuperLogger.getLogger();

    /**
     * the DEBUG var
     */
    static final boolean DEBUG = false;

}
// end Log class
