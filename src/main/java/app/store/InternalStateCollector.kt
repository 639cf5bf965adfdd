/*
 * Runs on each change of auth status: invalidates the store with the new state, then sets user
 * data sync by the current status.
 */
package app.store

import app.state.FetchStatus
import app.state.InternalState
import app.state.AuthState as UserStatus
import kotlinx.coroutines.flow.FlowCollector

class InternalStateCollector(private val store: AppStore): FlowCollector<InternalState> {
    override suspend fun emit(it: InternalState) {
        store.sendIntent(Action.Invalidate(it, store.authenticated))
        val authState = store.internalStore.state.value.authState
        // Reads the store's current value, not the emitted one; a guest skips fetching and loads
        // instead.
        if(authState == UserStatus.GUEST) {
            store.internalStore.setUserDataSync(FetchStatus.DONT_FETCH)
            store.sendIntent(Action.Load)
        } else if (authState == UserStatus.USER) {
            // A signed-in user's data is fetched (DownloadStateCollector asks the store for it)
            store.internalStore.setUserDataSync(FetchStatus.SHOULD_FETCH)
        }
    }
}
