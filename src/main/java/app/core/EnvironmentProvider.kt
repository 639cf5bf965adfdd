/*
 * Builds the device environment from the application context, defaults, the defaults reader and
 * options; the context may be null and is passed as given.
 */
package app.core

import android.content.Context
import environment.DeviceEnvironment
import environment.EnvironmentDefaults
import kotlin.jvm.internal.Lambda

internal class EnvironmentProvider(private val container: ServiceLocatorImpl, private val appContext: Context?) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = DeviceEnvironment(appContext, EnvironmentDefaults(container.defaults.value), container.defaultsReader, container.options)
}
