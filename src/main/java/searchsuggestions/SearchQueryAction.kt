/*
 * When invoked, sends a LoadSuggestions intent with the stored structure and query to the view
 * model, so a failed search can be run again.
 */
package searchsuggestions

import app.ui.action.ActionCallback
import app.search.suggestions.SearchIntent

class SearchQueryAction(
    private val viewModel: SearchSuggestionsViewModel,
    private val structure: String,
    private val query: String
) : ActionCallback() {
    override fun invoke() {
        viewModel.dispatch(SearchIntent.LoadSuggestions(structure = structure, query = query))
    }
}
