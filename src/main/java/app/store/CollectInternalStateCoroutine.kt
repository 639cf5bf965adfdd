/*
 * Forwards internal state to InternalStateCollector only when its auth status differs from the
 * previous emission.
 */
package app.store

import kotlinx.coroutines.flow.distinctUntilChangedBy

class CollectInternalStateCoroutine(private val store: AppStore) {
    suspend operator fun invoke(){
        store.internalStore.state.distinctUntilChangedBy(SelectUserState).collect(InternalStateCollector(store))
    }
}
