/*
 * Collects settings effects and, only when a Dismissed effect arrives, calls the network-error
 * callback with the view model; every other effect is ignored.
 */
package app.settings4

import kotlinx.coroutines.flow.FlowCollector
import settings.SettingsEffect

class NetworkErrorCollector(
    private val onNetworkError: (SettingsViewModel) -> Unit,
    private val viewModel: SettingsViewModel
) : FlowCollector<SettingsEffect> {
    override suspend fun emit(value: SettingsEffect) {
        if (value is SettingsEffect.Dismissed) {
            onNetworkError.invoke(viewModel)
        }
    }
}
