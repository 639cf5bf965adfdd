/*
 * Builds the settings exporter on top of an export repository whose API client uses the
 * container's timing and locale cache.
 */
package app.core

import exportapi.ExportApi
import exporting.SettingsExporterImpl
import exportrepository.ExportRepository
import kotlin.jvm.internal.Lambda

internal class SettingsExporterProvider(private val container: ServiceLocatorImpl) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = SettingsExporterImpl(ExportRepository(ExportApi(container.timing, container.locale_cache.value), container.parser, container.logger, container.eventBus.value, container.lazy_defaults.value))
}
