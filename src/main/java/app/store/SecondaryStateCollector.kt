/*
 * Sends a Refresh action for every emitted internal state, ignoring its contents.
 */
package app.store

import app.state.InternalState
import kotlinx.coroutines.flow.FlowCollector

class SecondaryStateCollector(private val store: AppStore): FlowCollector<InternalState> {
    override suspend fun emit(user: InternalState) {
        store.sendIntent(Action.Refresh)
    }
}
