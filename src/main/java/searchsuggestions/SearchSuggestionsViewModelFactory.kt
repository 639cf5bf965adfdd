/*
 * Returns a new SearchSuggestionsViewModel with the given structure, query and error callback,
 * whatever class is asked for.
 */
package searchsuggestions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SearchSuggestionsViewModelFactory(
    private val structure: String,
    private val query: String,
    private val onNetworkError: (SearchSuggestionsViewModel) -> Unit
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast is unchecked, so asking for another ViewModel class fails only where the result
        // is used.
        @Suppress("UNCHECKED_CAST")
        return SearchSuggestionsViewModel(
            structure = structure,
            query = query,
            onNetworkError = onNetworkError
        ) as T
    }
}
