/*
 * Builds the consent log service around an API client made from timing, the locale cache and the
 * environment's user agent.
 */
package app.core

import consentlog.ConsentLogService
import consentlogapi.ConsentLogApi
import kotlin.jvm.internal.Lambda

internal class ConsentLogServiceProvider(private val container: ServiceLocatorImpl) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        val networkResolver = container.locale_cache.value
        // getData() is called once, at build time, so the user agent string is fixed for this
        // service instance.
        val api = ConsentLogApi(container.timing, networkResolver, container.environment.value.getData().userAgent)
        return ConsentLogService(api, container.userStore, container.dispatcher, container.logger)
    }
}
