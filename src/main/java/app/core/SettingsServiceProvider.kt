/*
 * Builds the settings service: one state generator made from the SDK version feeds a state mapper,
 * which also gets the logger and the same version.
 */
package app.core

import kotlin.jvm.internal.Lambda
import settings.SettingsServiceImpl
import state.StateGenerator
import state.StateMapper

internal class SettingsServiceProvider(private val container: ServiceLocatorImpl) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = StateGenerator(container.sdkVersion.value).let { generator -> SettingsServiceImpl(container.userStore, container.exporter, StateMapper(container.logger, generator, container.sdkVersion.value), container.dispatcher) }
}
