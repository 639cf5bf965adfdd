package app.favourite

import app.connector.runWithDispatcher
import app.di.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import store.BaseStore

/**
 * Loads the favourites page from the structure service; a failure is reported as a NetworkError.
 */
class FavouriteStore(
    scope: CoroutineScope
) : BaseStore<FavouriteState, FavouriteIntent, FavouriteEffect>(scope, FavouriteState()) {

    override suspend fun reduce(
        state: FavouriteState,
        intent: FavouriteIntent,
        statePublisher: (FavouriteState) -> Unit,
        effectPublisher: (FavouriteEffect) -> Unit
    ) {
        when (intent) {
            is FavouriteIntent.Init -> runWithDispatcher(Dispatchers.IO) { component ->
                statePublisher(state.copy(isLoading = true))
                ServiceLocator.provideInboxStore(component.getApplication(), component.getConfig())
                    .fetch(intent.structure, null)
                    .catch {
                        statePublisher(state.copy(isLoading = false))
                        effectPublisher(FavouriteEffect.NetworkError)
                    }
                    .collect { statePublisher(FavouriteState(isLoading = false, structure = it)) }
            }
        }
    }
}
