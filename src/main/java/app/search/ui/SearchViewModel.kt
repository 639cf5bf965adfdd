/*
 * Wraps a RecentSearchStore bound to viewModelScope and dispatches Action.Load once at creation,
 * so loading starts as soon as the view model exists.
 */
package app.search.ui

import androidx.lifecycle.viewModelScope
import app.subscription.BaseViewModel
import search2.RecentSearchStore
import search2.Action
import search2.RecentSearchState

class SearchViewModel : BaseViewModel<RecentSearchState, Action, Any>() {
    override val store = RecentSearchStore(viewModelScope)

    init {
        dispatch(Action.Load)
    }
}
