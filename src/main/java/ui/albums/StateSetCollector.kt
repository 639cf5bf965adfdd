/*
 * Copies every Boolean a flow emits into a MutableState, so its Compose readers recompose.
 */
package ui.albums

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class StateSetCollector<T>(val state: MutableState<Boolean>)  :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        state.value = value
    }
}
