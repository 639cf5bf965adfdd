/*
 * Copies each Boolean a flow emits into a Compose MutableState, so composables reading it
 * recompose.
 */
package audiobook.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class BooleanStateCollector(private val itemType: MutableState<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        itemType.value = value
    }
}
