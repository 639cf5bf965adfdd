/*
 * Turns search actions into state updates by fetching a results structure from structureUrl as a
 * flow. Each action runs on Dispatchers.Default through runWithDispatcher, gets a fetcher from
 * ServiceLocator using the app component's application and config, and sends the quote-stripped
 * query with rating bounds. The flow's onStart publishes a loading state, and each emitted
 * structure is published as a finished state. Errors are passed to handlePermissionException
 * together with a block that publishes a null-structure state. Both branches share this shape and
 * differ only in where the rating bounds come from and in the Finished effect.
 */
package search3

import normero.runWithDispatcher
import appcontainer.application
import appcontainer.config
import app.connector.stripQuotes
import app.di.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import store.BaseStore

class SearchResultsStore(
    private val scope: CoroutineScope,
    private val structureUrl: String
) : BaseStore<SearchResultsState, SearchAction, SearchEffect>(scope, SearchResultsState()) {

    /**
     * state is the state when the action arrived; every newQuery below compares against it, not
     * against states published during this call.
     */
    override suspend fun reduce(
        state: SearchResultsState,
        action: SearchAction,
        statePublisher: (SearchResultsState) -> Unit,
        effectPublisher: (SearchEffect) -> Unit
    ) {
        when (action) {
            is SearchAction.LoadSearchResults -> {
                // The load path always sends a minRating of 0 and a maxRating of 60.
                runWithDispatcher(Dispatchers.Default) { _, appComponent ->
                    val config = appComponent.config
                    val fetcher = ServiceLocator.provideInboxStore(appComponent.application, config)
                    fetcher.fetch(
                        structureUrl,
                        mapOf(
                            "q" to action.query.stripQuotes(),
                            "minRating" to 0,
                            "maxRating" to 60
                        )
                    )
                        .onStart {
                            // Example: a submittedQuery of "cats" and a query of "dogs" give
                            // newQuery true, while resubmitting "cats" gives false; the earlier
                            // structure is kept until data arrives.
                            statePublisher.invoke(
                                SearchResultsState.startLoading(
                                    state,
                                    action.query,
                                    state.submittedQuery != action.query
                                )
                            )
                        }
                        .catch { e ->
                            handlePermissionException(e, subscriptionScope, null) {
                                // Unlike the loading state, this one sets structure to null, so
                                // earlier results are dropped on error.
                                statePublisher.invoke(
                                    SearchResultsState(
                                        isLoading = false,
                                        structure = null,
                                        submittedQuery = action.query,
                                        newQuery = state.submittedQuery != action.query
                                    )
                                )
                                // Only the load path publishes Finished, and only from inside this
                                // block.
                                effectPublisher.invoke(SearchEffect.Finished)
                            }
                            // The stack trace is printed whatever handlePermissionException did
                            // with the block.
                            e.printStackTrace()
                        }
                        .collect {
                            // catch sits upstream of collect, so an exception thrown here is not
                            // handled by it; each emission replaces the state with that structure.
                            statePublisher.invoke(
                                SearchResultsState(
                                    isLoading = false,
                                    structure = it,
                                    submittedQuery = action.query,
                                    newQuery = state.submittedQuery != action.query
                                )
                            )
                        }
                }
            }
            is SearchAction.FilterSearchResults -> {
                // The filter path reads the bounds from action.filters; a missing minRating or
                // maxRating key puts null into the request parameters.
                runWithDispatcher(Dispatchers.Default) { _, appComponent ->
                    val config = appComponent.config
                    val fetcher = ServiceLocator.provideInboxStore(appComponent.application, config)
                    // The query is sent with its quotes stripped, as on the load path; no Finished
                    // effect is published on error.
                    fetcher.fetch(
                        structureUrl,
                        mapOf(
                            "q" to action.query.stripQuotes(),
                            "minRating" to action.filters["minRating"],
                            "maxRating" to action.filters["maxRating"],
                        )
                    )
                        .onStart {
                            statePublisher.invoke(
                                SearchResultsState.startLoading(
                                    state,
                                    action.query,
                                    state.submittedQuery != action.query
                                )
                            )
                        }
                        .catch { e ->
                            handlePermissionException(e, subscriptionScope, null) {
                                statePublisher.invoke(
                                    SearchResultsState(
                                        isLoading = false,
                                        structure = null,
                                        submittedQuery = action.query,
                                        newQuery = state.submittedQuery != action.query
                                    )
                                )
                            }
                            e.printStackTrace()
                        }
                        .collect {
                            // newQuery here still compares with the incoming state, so it matches
                            // the value published in onStart.
                            statePublisher.invoke(
                                SearchResultsState(
                                    isLoading = false,
                                    structure = it,
                                    submittedQuery = action.query,
                                    newQuery = state.submittedQuery != action.query
                                )
                            )
                        }
                }
            }
        }
    }
}
