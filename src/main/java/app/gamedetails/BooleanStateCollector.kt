/*
 * Copies every Boolean the flow emits into a Compose MutableState, so the state always holds the
 * latest emission.
 */
package app.gamedetails

import kotlinx.coroutines.flow.FlowCollector
import androidx.compose.runtime.MutableState

class BooleanStateCollector(private val state: MutableState<Boolean>) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        state.value = value
    }

}
