/*
 * Flow collector that calls the handler with its view model for every SearchEffect.Finished it
 * receives and ignores every other effect.
 */
package searchresults

import kotlinx.coroutines.flow.FlowCollector
import search3.SearchEffect

class NetworkErrorCollector(private val onNetworkError: (SearchResultsViewModel) -> Unit, private val viewModel: SearchResultsViewModel): FlowCollector<SearchEffect> {
    override suspend fun emit(value: SearchEffect) {
        if (value is SearchEffect.Finished)
            onNetworkError(viewModel)
    }
}
