/*
 * Builds a FavoritesViewModel from the stored structure and callback for every requested class.
 */
package app.ui.placeholder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FavoritesViewModelFactory(
    private val structure: String,
    private val onNetworkError: (FavoritesViewModel) -> Unit
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The unchecked cast holds only when callers ask for FavoritesViewModel.
        return FavoritesViewModel(structure, onNetworkError) as T
    }
}
