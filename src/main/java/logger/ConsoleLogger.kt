/*
 * Filters log calls against a configured LogLevel and prints each accepted message as one line to
 * a Printer. The line carries a level tag and, when present, the cause's stack trace. logError
 * goes through error, so the same filter applies.
 */
package logger

import app.consent2.LogLevel
import consent.error.WrappedErrorException

class ConsoleLogger(
    private val level: LogLevel,
    private val printer: Printer
) : Logger2 {
    override fun logError(error: WrappedErrorException) {
        this.error(error.error.message, error.error)
    }

    override fun error(message: String, e: Throwable?) {
        // A message passes when the configured ordinal is at least its own; debug instead needs an
        // exact DEBUG match.
        if (level.ordinal < LogLevel.ERROR.ordinal) return
        log(LogLevel.ERROR, message, e)
    }

    override fun warning(message: String, e: Throwable?) {
        if (level.ordinal < LogLevel.WARNING.ordinal) return
        log(LogLevel.WARNING, message, e)
    }

    override fun debug(message: String, e: Throwable?) {
        if (level != LogLevel.DEBUG) return
        log(LogLevel.DEBUG, message, e)
    }

    private fun log(logLevel: LogLevel, message: String, cause: Throwable?) =
        printer.println(
            "[USERCENTRICS][${logLevel.name}] $message${cause?.let { " | cause: ${it.stackTraceToString()}" }.orEmpty()}"
        )

    companion object
}
