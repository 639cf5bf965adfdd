package logger

import consent.error.WrappedErrorException

/**
 * Interface definition for logging.
 *
 */
interface Logger2 {
    /**
     * Log an error.
     *
     * @param error that happened inside the SDK
     */
    fun logError(error: WrappedErrorException)

    /**
     * Log an error.
     *
     * @param message description to be logged
     * @param e exception to be logged
     */
    fun error(message: String, e: Throwable?)

    /**
     * Log a warning.
     *
     * @param message warning description to be logged
     * @param e exception to be logged
     */
    fun warning(message: String, e: Throwable?)

    /**
     * Log a debug message.
     *
     * @param message debug information to be logged
     * @param e exception to be logged
     */
    fun debug(message: String, e: Throwable?)
}
