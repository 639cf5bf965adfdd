package logger

/**
 * Interface definition for logging.
 *
 */
interface Printer {

    /**
     * Log a message.
     *
     * @param message message to be logged
     */
    fun println(message: String)
}
