/*
 * Builds a factory that ignores the requested class and returns a CompetitionDetailsViewModel
 * built from the given arguments. The unchecked cast holds only when callers request that type.
 */
package competition.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

fun ViewModelFactory(
    gameId: Any,
    structure: String,
    onNetworkError: (CompetitionDetailsViewModel) -> Unit
) = object : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CompetitionDetailsViewModel(gameId, structure, onNetworkError) as T
    }
}
