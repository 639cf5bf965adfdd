package app.search

import androidx.lifecycle.viewModelScope
import app.subscription.BaseViewModel
import search.SearchIntent
import search.SearchNavigation as SearchSideEffect
import search.SearchState
import search.SearchStore

class SearchViewModel : BaseViewModel<SearchState, SearchIntent, SearchSideEffect>() {
    /**
     * Created once per view model; store returns this same instance on every read.
     */
    override val store = SearchStore(viewModelScope)
}
