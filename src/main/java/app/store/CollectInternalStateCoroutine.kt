package app.store

import kotlinx.coroutines.flow.distinctUntilChangedBy

class CollectInternalStateCoroutine(private val store: IntentHandlingAuthStore) {
    suspend operator fun invoke(){
        // SelectUserState is the selector, reading authState from each state.
        store.state.stateFlow.distinctUntilChangedBy(SelectUserState).collect(InternalStateCollector(store))
    }
}
