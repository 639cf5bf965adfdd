/*
 * SearchStore plugs a reduce step into BaseStore, starting from an empty SearchState, and maps
 * each SearchIntent to one of three outcomes: a new state, a navigation effect, or a recent-search
 * call on the IO dispatcher. Opening an item runs that recent-search call first and then navigates
 * to the article details.
 */
package search

import store.StatePublisher
import store.EffectPublisher
import app.connector.runWithDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import search.SearchIntent.*
import search.SearchNavigation.*
import store.BaseStore

class SearchStore(private val storeScope: CoroutineScope) :
    BaseStore<SearchState, SearchIntent, SearchNavigation>(storeScope, SearchState()) {

    override suspend fun reduce(
        currentState: SearchState,
        intent: SearchIntent,
        emitState: StatePublisher<SearchState>,
        emitNavigation: EffectPublisher<SearchNavigation>
    ) {
        when (intent) {
            is ResetSearch -> emitState(SearchState())

            is ChangeQuery -> {
                emitState(currentState.copy(queryInput = intent.query))
            }

            is OpenItemOptions -> {
                emitNavigation(
                    NavigateToSearchItemOptions(intent.article)
                )
            }

            SubmitQuery -> {
                // Copies the current input into submittedQuery, so a null input leaves
                // submittedQuery null.
                emitState(currentState.copy(submittedQuery = currentState.queryInput))
            }

            is OpenSearchItem -> {

                openSearchItem(intent, emitNavigation)
            }

            is AddToRecentSearch -> runWithDispatcher(Dispatchers.IO) { connector ->
                addToRecentSearchAction(connector, intent.article)
            }

            ClearSubmittedQuery -> {
                emitState(
                    currentState.copy(
                        submittedQuery = null
                    )
                )
            }

            is SubmitQuerySuccessfully -> {
                // The two outcomes differ only as null versus an empty string; queryInput stays
                // unchanged.
                emitState(
                    currentState.copy(
                        submittedQuery = if (intent.makeNull) null else ""
                    )
                )
            }
        }
    }

    private suspend fun openSearchItem(
        intent: OpenSearchItem,
        emitNavigation: EffectPublisher<SearchNavigation>
    ) {
        // NavigateToArticleDetails is emitted only after runWithDispatcher returns. Failures
        // inside addToRecentSearchAction are printed there rather than thrown, so they do not stop
        // the navigation.
        runWithDispatcher(Dispatchers.IO) { connector ->
            addToRecentSearchAction(connector, intent.article)
        }
        emitNavigation(
            NavigateToArticleDetails(intent.article)
        )
    }

}
