/*
 * Sends a refresh through SecondaryStateCollector each time the contingents list in the internal
 * state changes, compared by equality.
 */
package app.store

import kotlinx.coroutines.flow.distinctUntilChangedBy

class CollectSecondaryStateCoroutine(private val store: AppStore) {
    suspend operator fun invoke(){
        store.internalStore.state.distinctUntilChangedBy(SelectSecondaryState).collect(SecondaryStateCollector(store))
    }
}
