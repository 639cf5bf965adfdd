/*
 * Wraps a SearchResultsStore that runs in the view model's scope. On creation it launches a
 * collector on originalFlow that calls onNetworkError for every Finished effect. The handler is a
 * var and is read through a lambda at each call, so reassigning it redirects later effects.
 */
package searchresults

import androidx.lifecycle.viewModelScope
import app.subscription.BaseViewModel
import app.subscription.originalFlow
import kotlinx.coroutines.launch
import search3.SearchAction
import search3.SearchEffect
import search3.SearchResultsState
import search3.SearchResultsStore

class SearchResultsViewModel(structure: String, var onNetworkError: (SearchResultsViewModel) -> Unit) :
    BaseViewModel<SearchResultsState, SearchAction, SearchEffect>() {
        override val store = SearchResultsStore(viewModelScope, structure)

        init {
            viewModelScope.launch {
                originalFlow.collect(NetworkErrorCollector({ onNetworkError(it) }, this@SearchResultsViewModel))
                }
        }
    }
