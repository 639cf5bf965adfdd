/*
 * Reacts to each change of userDataSync in the store's state. A Reload is requested only when a
 * fetch is pending and authState is USER, and in every other case the sync flag is set to
 * DONT_FETCH.
 */
package app.store

import app.state.AuthState
import app.state.FetchStatus
import app.state.InternalState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChangedBy

class DownloadStateCollector(private val store: AppStore) {
    suspend operator fun CoroutineScope.invoke() {
        store.subscriptionScope.state
            .distinctUntilChangedBy { it.userDataSync }
            .collect(object : FlowCollector<InternalState> {
                override suspend fun emit(value: InternalState) {
                    if (value.userDataSync == FetchStatus.SHOULD_FETCH
                        && value.authState == AuthState.USER
                    ) {
                        store.sendIntent(Action.Reload)
                    } else {
                        // This also covers SHOULD_FETCH with a non-USER auth state, so a pending
                        // fetch is cleared instead of kept.
                        store.subscriptionScope.setUserDataSync(FetchStatus.DONT_FETCH)
                    }
                }
            })
    }
}
