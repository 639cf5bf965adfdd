/*
 * Collects search effects and calls the error callback with the view model for each Failed effect;
 * it ignores every other effect.
 */
package searchsuggestions

import app.search.suggestions.SearchEffect
import kotlinx.coroutines.flow.FlowCollector

class StateCollector(
    private val onNetworkError: (SearchSuggestionsViewModel) -> Unit,
    private val viewModel: SearchSuggestionsViewModel
) : FlowCollector<SearchEffect> {
    override suspend fun emit(value: SearchEffect) {
        if (value is SearchEffect.Failed) {
            onNetworkError.invoke(viewModel)
        }
    }
}
