/*
 * Builds a SettingsViewModel from the stored structure and callback whatever class is requested;
 * the unchecked cast assumes callers ask for SettingsViewModel.
 */
package app.settings4

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SettingsViewModelFactory(
    private val structure: String,
    private val onNetworkError: (SettingsViewModel) -> Unit
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SettingsViewModel(structure, onNetworkError) as T
}
