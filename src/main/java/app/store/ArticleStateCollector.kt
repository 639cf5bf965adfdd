/*
 * Watches the store's internal state and sends an UpdateDeviceSettings action with the new
 * settings back into the store whenever deviceSettings changes.
 */
package app.store

import app.state.InternalState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChangedBy

class ArticleStateCollector(private val store: AppStore) {
    suspend operator fun CoroutineScope.invoke() {
        // distinctUntilChangedBy passes the first state through, so collection starts with one
        // action.
        store.subscriptionScope.state
            .distinctUntilChangedBy { it.deviceSettings }
            .collect(object : FlowCollector<InternalState> {
                override suspend fun emit(value: InternalState) {
                    store.sendIntent(Action.UpdateDeviceSettings(value.deviceSettings))
                }
            })
    }
}
