/*
 * When invoked, dispatches a FilterAction carrying the filter-change callback and the state's
 * newQuery; does nothing when no dispatcher is given.
 */
package searchresults

import app.ui.action.FilterAction
import messages.PendingMessage
import search3.SearchResultsState

class ApplyFiltersAction(private val onDispatch: ((PendingMessage) -> Unit)?, private val state: SearchResultsState, val onFiltersChanged: (Map<String, Int>) -> Unit): () -> Unit {
    override fun invoke() {
        onDispatch?.invoke(FilterAction(onFiltersChanged, state.newQuery))
    }
}
