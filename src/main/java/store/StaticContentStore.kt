/*
 * Handles its one Load intent by fetching the named structure on the IO dispatcher, publishing a
 * loading state, then either each loaded structure or an error state.
 */
package store

import app.connector.runWithDispatcher
import app.di.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import structure.Structure

/**
 * Loads a static content page (about, terms...) from its structure, as the help page does.
 */
class StaticContentStore(
    scope: CoroutineScope
) : BaseStore<StaticContentState, StaticContentIntent, StaticContentEffect>(scope, StaticContentState()) {

    override suspend fun reduce(
        state: StaticContentState,
        intent: StaticContentIntent,
        statePublisher: (StaticContentState) -> Unit,
        effectPublisher: (StaticContentEffect) -> Unit
    ) {
        when (intent) {
            is StaticContentIntent.Load -> runWithDispatcher(Dispatchers.IO) { component ->
                statePublisher(state.copy(isLoading = true, error = false))
                // The inbox store is built from the application and config the dispatcher
                // component supplies; each structure it emits is published as a loaded state.
                ServiceLocator.provideInboxStore(component.getApplication(), component.getConfig())
                    .fetch(intent.structureName, null)
                    .catch { throwable ->
                        handlePermissionException(throwable, getState(), null) { }
                        // Built from the state reduce received, so a structure held there is kept
                        // alongside the error flag.
                        statePublisher(state.copy(isLoading = false, error = true))
                        // The effect follows the error state, so observers of the one-shot signal
                        // find the flags already set.
                        effectPublisher(StaticContentEffect.Error)
                    }
                    .collect { structure ->
                        statePublisher(state.copy(isLoading = false, error = false, structure = structure as Structure?))
                    }
            }
        }
    }
}
