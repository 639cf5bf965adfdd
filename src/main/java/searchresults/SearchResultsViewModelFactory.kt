/*
 * Builds a SearchResultsViewModel with the given URL and handler for any requested class, using an
 * unchecked cast to the requested type.
 */
package searchresults

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SearchResultsViewModelFactory(private val structureUrl: String, private val onNetworkError: (SearchResultsViewModel) -> Unit) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SearchResultsViewModel(structureUrl, onNetworkError) as T
}
