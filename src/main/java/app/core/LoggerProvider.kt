/*
 * Creates a console logger that takes the configured log level and prints through a new
 * ConsolePrinter.
 */
package app.core

import logger.ConsolePrinter
import kotlin.jvm.internal.Lambda
import logger.ConsoleLogger

internal class LoggerProvider(private val container: ServiceLocatorImpl) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = ConsoleLogger(container.options.logLevel, ConsolePrinter())
}
