/*
 * Turns each LoadSuggestions intent into state updates on the Default dispatcher. It first
 * republishes the current structure and query with isLoading set to true. It then fetches a
 * structure from the inbox store that the service locator provides, passing the quote-stripped
 * query as parameter "q". Each structure the fetch emits becomes a new state with isLoading set to
 * false. A failure goes to handlePermissionException with a callback that publishes Failed.
 */
package app.search.suggestions

import appcontainer.config
import appcontainer.application
import app.connector.runWithDispatcher
import app.connector.stripQuotes
import kotlinx.coroutines.Dispatchers
import app.di.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import store.BaseStore
import store.EffectPublisher
import store.StatePublisher

internal class SearchSuggestionsStore(scope: CoroutineScope) :
    BaseStore<SearchSuggestionsState, SearchIntent, SearchEffect>(
        scope = scope,
        initialState = SearchSuggestionsState(),
    ) {
    override suspend fun reduce(
        state: SearchSuggestionsState,
        intent: SearchIntent,
        statePublisher: StatePublisher<SearchSuggestionsState>,
        effectPublisher: EffectPublisher<SearchEffect>,
    ) {
        // The first publish keeps the old structure and query in state while isLoading is true, so
        // earlier results are not dropped before new ones arrive.
        when (intent) {
            is SearchIntent.LoadSuggestions -> runWithDispatcher(Dispatchers.Default) { component ->
                statePublisher(
                    SearchSuggestionsState(
                        structure = state.structure,
                        query = state.query,
                        isLoading = true,
                        noSuggestions = false,
                    ),
                )
                // Quotes are stripped only for the request; the state stores intent.query as it
                // was given.
                val stripped = intent.query.stripQuotes()
                val config = component.config
                // The inbox store is requested from the service locator on every intent. Every
                // emission of the fetch replaces the whole state. For example, two substructures
                // whose entries are missing or empty give noSuggestions true, and so does a
                // structure with no substructures, because all is true on an empty list.
                ServiceLocator.provideInboxStore(component.application, config)
                    .fetch(
                        structureName = intent.structure,
                        params = mapOf("q" to stripped),
                    )
                    .catch { throwable ->
                        handlePermissionException(throwable, getState(), null) {
                            // Failed carries no details, so the caller learns only that this load
                            // failed.
                            effectPublisher(SearchEffect.Failed)
                        }
                    }
                    .collect { newStructure ->
                        statePublisher(
                            SearchSuggestionsState(
                                structure = newStructure,
                                query = intent.query,
                                isLoading = false,
                                // true only when every section has no entries
                                noSuggestions = newStructure.substructures.all { sub ->
                                    (sub.data["entries"] as ArrayList<*>?).isNullOrEmpty()
                                },
                            ),
                        )
                    }
            }
        }
    }
}
