/*
 * Callback that dispatches a load of its stored query to its stored view model whenever invoked.
 */
package searchresults

import app.ui.action.ActionCallback
import search3.SearchAction.LoadSearchResults

class SubmitSearchAction(private val viewModel: SearchResultsViewModel, private val query: String): ActionCallback() {
    override fun invoke() {
        viewModel.dispatch(LoadSearchResults(query))
    }
}
