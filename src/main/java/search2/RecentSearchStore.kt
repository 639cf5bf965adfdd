/*
 * Runs a store that turns Load and Clear actions into calls on the search service and publishes
 * the loaded list as new state. Clear sends a ClearSearches request and then reuses the load path.
 * Both paths build their authenticator from the connector that runWithDispatcher hands them. Both
 * print and swallow their errors.
 */
package search2

import app.connector.runWithDispatcher
import app.di.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import searches.AuthenticatorSource
import searches.ClearSearches
import searches.LoadAuthenticatorSource
import searches.LoadSearches
import store.BaseStore
import store.EffectPublisher
import store.StatePublisher

class RecentSearchStore(
    private val scope: CoroutineScope
) : BaseStore<RecentSearchState, Action, Any>(scope, RecentSearchState()) {

    /**
     * Receives the state snapshot that is current when the action is handled. The effect publisher
     * is never used, so this store emits no effects.
     */
    override suspend fun reduce(
        state: RecentSearchState,
        action: Action,
        statePublisher: StatePublisher<RecentSearchState>,
        effectPublisher: EffectPublisher<Any>
    ) {
        when (action) {
            Action.Load -> loadRecentSearches(state, statePublisher)
            // Clear forgets the stored searches, then loads them again: the list shown empties.
            Action.Clear -> clearRecentSearches().also { loadRecentSearches(state, statePublisher) }
        }
    }

    /**
     * Collects the ClearSearches flow only for its side effect and ignores any emitted values.
     */
    private suspend fun clearRecentSearches() {
        runWithDispatcher(Dispatchers.Default) { connector ->
            ServiceLocator.run {
                flow(
                    ClearSearches(
                        authenticatorSource = AuthenticatorSource(
                            authenticator = ServiceLocator.provideAuthenticator(connector)
                        )
                    )
                ).catch { e ->
                    println("clearRecentSearches error " + e)
                    // The error is logged and swallowed, so the reload that follows in reduce
                    // still runs.
                    e.printStackTrace()
                }.collect {

                }
            }

        }
    }

    /**
     * Launches collection in the store's scope, so reduce can return before any items arrive. Each
     * emitted list replaces recentSearchItems in a copy of the given snapshot. On error nothing is
     * published, and the previous list stays.
     */
    private suspend fun loadRecentSearches(
        state: RecentSearchState,
        statePublisher: StatePublisher<RecentSearchState>
    ) {
        runWithDispatcher(Dispatchers.Default) { connector ->
            scope.launch {
                ServiceLocator.run {
                    flow(
                        LoadSearches(
                            authenticatorSource = LoadAuthenticatorSource(
                                authenticator = ServiceLocator.provideAuthenticator(connector)
                            )
                        )
                    ).catch { e ->
                        println("loadRecentSearches error " + e)
                        e.printStackTrace()
                    }.collect { items ->
                        statePublisher(state.copy(recentSearchItems = items))
                    }
                }

            }
        }
    }
}
