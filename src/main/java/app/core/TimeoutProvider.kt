/*
 * Yields the configured timeout in milliseconds, or 10000 when it is not positive.
 */
package app.core

import kotlin.jvm.internal.Lambda

internal class TimeoutProvider(private val container: ServiceLocatorImpl) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = (container.options.timeoutMillis).let { timeout_duration: Long ->
        if (timeout_duration > 0L) {
            timeout_duration
        } else {
            container.logger.error("\n                    Invalid timeoutMillis=$timeout_duration, using the default one \n                    10000 milliseconds. Only positive timeout \n                    values are allowed (>0).\n                    ".trimIndent(), null)
            10000L
        }
    }
}
