/*
 * Reduces LoadStructure intents on the IO dispatcher. It publishes a loading state, fetches the
 * named structure with no parameter map, and publishes each emitted structure as a fresh state.
 */
package library

import app.connector.runWithDispatcher
import app.di.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import store.BaseStore

/**
 * Loads the library page (My library / wallet) from the structure service; a failure is reported
 * as a NetworkError.
 */
class LibraryStore(
    scope: CoroutineScope
) : BaseStore<LibraryState, LibraryIntent, LibraryEffect>(scope, LibraryState()) {

    override suspend fun reduce(
        state: LibraryState,
        intent: LibraryIntent,
        statePublisher: (LibraryState) -> Unit,
        effectPublisher: (LibraryEffect) -> Unit
    ) {
        when (intent) {
            is LibraryIntent.LoadStructure -> runWithDispatcher(Dispatchers.IO) { component ->
                statePublisher(state.copy(isLoading = true))
                ServiceLocator.provideInboxStore(component.getApplication(), component.getConfig())
                    .fetch(intent.structure, null)
                    .catch {
                        // Unlike a success, which builds a new state, this copy keeps the
                        // structure shown before. A failed reload therefore leaves the old page
                        // with loading cleared and sends the NetworkError effect.
                        statePublisher(state.copy(isLoading = false))
                        effectPublisher(LibraryEffect.NetworkError)
                    }
                    .collect { statePublisher(LibraryState(isLoading = false, structure = it)) }
            }
        }
    }
}
