/*
 * A function object that builds a new SettingsViewModel on each call, from the locator's CCPA
 * config and its dispatcher, which is passed as the scope.
 */
package app.core

import app.settings4.SettingsViewModel
import kotlin.jvm.internal.Lambda

internal class SettingsViewModelFactory(
    private val components: ServiceLocator2
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return SettingsViewModel(ccpa = components.ccpaConfig.value, scope = components.getDispatcher())
    }
}
