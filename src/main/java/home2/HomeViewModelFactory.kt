/*
 * Builds a HomeViewModel from the stored structure and error callback, ignoring modelClass; the
 * unchecked cast relies on only HomeViewModel being requested.
 */
package home2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class HomeViewModelFactory(
    private val structure: String,
    private val onNetworkError: (HomeViewModel) -> Unit,
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return HomeViewModel(structure,onNetworkError) as T
        }
}
