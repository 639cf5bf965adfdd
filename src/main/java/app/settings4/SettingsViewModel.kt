/*
 * Holds the settings store and, on creation, starts collecting effects from originalFlow so that
 * Dismissed effects trigger onNetworkError. It then dispatches a load of the given structure.
 */
package app.settings4

import androidx.lifecycle.viewModelScope
import app.subscription.BaseViewModel
import app.subscription.originalFlow
import kotlinx.coroutines.launch
import settings.SettingsAction
import settings.SettingsEffect
import settings.SettingsState
import settings.SettingsStore

class SettingsViewModel(
    structure: String,
    var onNetworkError: (SettingsViewModel) -> Unit
) : BaseViewModel<SettingsState, SettingsAction, SettingsEffect>() {
    override val store = SettingsStore(viewModelScope)

    init {
        viewModelScope.launch {
            // The lambda reads onNetworkError when it is called, so reassigning the var later
            // changes which callback runs.
            originalFlow.collect(NetworkErrorCollector({ onNetworkError(it) }, this@SettingsViewModel))
        }

        dispatch(SettingsAction.LoadContent(structure))
    }
}
