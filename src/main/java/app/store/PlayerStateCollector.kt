/*
 * Forwards each distinct value of contingents in the store's state as an UpdateContingents action,
 * including the value present when collection starts.
 */
package app.store

import app.state.InternalState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChangedBy

class PlayerStateCollector(private val store: AppStore) {
    suspend operator fun CoroutineScope.invoke() {
        // The key selector filters out changes to any other state field.
        store.subscriptionScope.state
            .distinctUntilChangedBy { it.contingents }
            .collect(object : FlowCollector<InternalState> {
                override suspend fun emit(value: InternalState) {
                    store.sendIntent(Action.UpdateContingents(value.contingents))
                }
            })
    }
}
