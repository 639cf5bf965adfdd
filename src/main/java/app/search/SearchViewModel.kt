package app.search

import androidx.lifecycle.viewModelScope
import app.subscription.BaseViewModel
import search.SearchIntent
import app.search.store.SearchSideEffect
import search.SearchState
import search.SearchStore
import app.store.Store

class SearchViewModel : BaseViewModel<SearchState, SearchIntent, SearchSideEffect>() {
    /**
     * Created once per view model; store() returns this same instance on every call.
     */
    val store = SearchStore(viewModelScope)

    override fun store(): Store<SearchState, SearchIntent, SearchSideEffect> = store
}
