/*
 * Creates the settings loader from timing, the locale cache and the user agent, which is read from
 * the environment at build time.
 */
package app.core

import kotlin.jvm.internal.Lambda
import sdk.network.SettingsLoaderImpl

internal class SettingsLoaderProvider(private val container: ServiceLocatorImpl) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = SettingsLoaderImpl(container.timing, container.locale_cache.value, container.environment.value.getData().userAgent)
}
