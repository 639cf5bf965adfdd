/*
 * Ignores the content of each emitted list. It reports WalletLoaded with the current blocked flag,
 * flushes pending actions, then clears blocked.
 */
package app.store

import kotlinx.coroutines.flow.FlowCollector

private class AppStateListCollector(private val store: AppStore, private val onUpdate: (NavigationEvent) -> Unit): FlowCollector<List<*>?> {
    override suspend fun emit(it: List<*>?) {
        onUpdate.invoke(NavigationEvent.WalletLoaded(store.blocked))
        store.flushPendingActions(onUpdate)
        store.blocked = false
    }

}
