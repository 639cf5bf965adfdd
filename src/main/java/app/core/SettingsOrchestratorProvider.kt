/*
 * Creates the settings orchestrator and hands it the whole container rather than selected
 * dependencies.
 */
package app.core

import consent.SettingsOrchestratorImpl
import kotlin.jvm.internal.Lambda

internal class SettingsOrchestratorProvider(private val container: ServiceLocatorImpl) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = SettingsOrchestratorImpl(container)
}
