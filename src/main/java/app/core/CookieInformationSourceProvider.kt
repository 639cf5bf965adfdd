/*
 * Creates the cookie information source from consent history and the logger, and passes it the
 * configured log level.
 */
package app.core

import app.cookie.info.CookieInformationSource
import kotlin.jvm.internal.Lambda

internal class CookieInformationSourceProvider(private val container: ServiceLocatorImpl) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = CookieInformationSource(container.consentHistory.value, container.logger, container.options.logLevel)
}
