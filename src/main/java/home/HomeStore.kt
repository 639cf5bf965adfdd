/*
 * Reduces the home tab's single LoadAction. It marks the state as loading, then fetches the named
 * structure on the IO dispatcher from the store that ServiceLocator provides. Each structure it
 * emits is published with loading cleared. A failure first goes to handlePermissionException with
 * the current session state; only the block given to it clears loading and emits the NetworkError
 * effect.
 */
package home

import app.connector.runWithDispatcher
import app.di.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import store.BaseStore
import store.EffectPublisher
import store.StatePublisher
import structure.Structure

/**
 * Loads a home tab's structure (HOST `/structure/{name}`) into its state; a failed load that the
 * device check does not recover ends in a NetworkError effect.
 */
class HomeStore(
    scope: CoroutineScope
) : BaseStore<HomeState, HomeAction, HomeEffect>(scope, HomeState()) {

    override suspend fun reduce(
        state: HomeState,
        intent: HomeAction,
        statePublisher: StatePublisher<HomeState>,
        effectPublisher: EffectPublisher<HomeEffect>
    ) {
        when (intent) {
            is HomeAction.LoadAction -> {
                // Published before the fetch so a reload shows loading again; copy keeps any
                // structure shown earlier.
                statePublisher(state.copy(isLoading = true))
                runWithDispatcher(Dispatchers.IO) { component ->
                    ServiceLocator.provideInboxStore(component.getApplication(), component.getConfig())
                        .fetch(intent.structure, mutableMapOf())
                        .catch { throwable ->
                            handlePermissionException(throwable, sessionState, null) {
                                statePublisher(state.copy(isLoading = false))
                                effectPublisher(HomeEffect.NetworkError)
                            }
                        }
                        .collect { structure ->
                            statePublisher(state.copy(isLoading = false, structure = structure as Structure?))
                        }
                }
            }
        }
    }
}
