/*
 * Prints Usercentrics log lines to standard output, filtered by the LogLevel given to the
 * constructor.
 */
package app.usercentrics.logging

import app.consent2.LogLevel
import consent.error.WrappedErrorException
import logger.Logger2

internal class UsercentricsLogger(private val level: LogLevel) : Logger2 {
    /**
     * Unwraps the inner error and sends it through error, so it follows the same level threshold.
     */
    override fun logError(error: WrappedErrorException) {
        error(error.error.message, error.error)
    }

    override fun error(message: String, throwable: Throwable?) {
        // Relies on the declaration order of the enum: any level declared at or after ERROR lets
        // errors through.
        if (level.ordinal >= LogLevel.ERROR.ordinal) {
            print(LogLevel.ERROR, message, throwable)
        }
    }

    override fun warning(message: String, throwable: Throwable?) {
        if (level.ordinal >= LogLevel.WARNING.ordinal) {
            print(LogLevel.WARNING, message, throwable)
        }
    }

    override fun debug(message: String, throwable: Throwable?) {
        // Debug output needs an exact match with DEBUG, not an ordinal comparison.
        if (level == LogLevel.DEBUG) {
            print(LogLevel.DEBUG, message, throwable)
        }
    }

    fun print(level: LogLevel, message: String, throwable: Throwable?) {
        // With a null throwable, a line looks like "[USERCENTRICS_UI][WARNING] msg", with no cause
        // suffix.
        println("[USERCENTRICS_UI][${level.name}] $message${throwable?.let { " | cause: ${it.stackTraceToString()}" } ?: ""}")
    }

    companion object
}
