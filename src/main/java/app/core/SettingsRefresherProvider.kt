/*
 * Builds the settings refresher by pairing background tasks with the settings orchestrator.
 */
package app.core

import kotlin.jvm.internal.Lambda
import timer.SettingsRefresher

internal class SettingsRefresherProvider(private val container: ServiceLocatorImpl) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = SettingsRefresher(container.backgroundTasks.value, container.settingsOrchestrator.value)
}
