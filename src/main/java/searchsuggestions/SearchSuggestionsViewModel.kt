/*
 * Creates the suggestions store on the view model scope. From init it collects originalFlow with a
 * StateCollector for the lifetime of that scope.
 */
package searchsuggestions

import androidx.lifecycle.viewModelScope
import app.search.suggestions.SearchEffect
import app.search.suggestions.SearchIntent
import app.search.suggestions.SearchSuggestionsState
import app.search.suggestions.SearchSuggestionsStore
import app.subscription.BaseViewModel
import app.subscription.originalFlow
import kotlinx.coroutines.launch
import store.BaseStore

class SearchSuggestionsViewModel(
    structure: String,
    query: String,
    var onNetworkError: (SearchSuggestionsViewModel) -> Unit
) : BaseViewModel<SearchSuggestionsState, SearchIntent, SearchEffect>() {

    override val store: BaseStore<SearchSuggestionsState, SearchIntent, SearchEffect> =
        SearchSuggestionsStore(viewModelScope)

    init {
        viewModelScope.launch {
            // The lambda reads onNetworkError each time it runs, so a callback the screen assigns
            // later still takes effect.
            originalFlow.collect(StateCollector({ onNetworkError(it) }, this@SearchSuggestionsViewModel))
        }
    }
}
