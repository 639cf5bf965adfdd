package app.store

import kotlinx.coroutines.flow.distinctUntilChangedBy

class CollectSecondaryStateCoroutine(private val store: IntentHandlingAuthStore) {
    suspend operator fun invoke(){
        // SelectSecondaryState is the selector, reading contingents from each state.
        store.state.stateFlow.distinctUntilChangedBy(SelectSecondaryState).collect(SecondaryStateCollector(store))
    }
}
