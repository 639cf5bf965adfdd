/*
 * Creates the default settings store from the settings service and the SDK version value.
 */
package app.core

import kotlin.jvm.internal.Lambda
import consent.state.DefaultSettingsStore

internal class SettingsStoreProvider(private val container: ServiceLocatorImpl) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = DefaultSettingsStore(container.settingsService.value, container.sdkVersion.value)
}
