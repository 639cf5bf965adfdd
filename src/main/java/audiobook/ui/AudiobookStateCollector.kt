/*
 * Copies every value emitted by a flow into a Compose state, so collectors recompose readers.
 */
package audiobook.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class AudiobookStateCollector<T>(
    private val state: MutableState<T?>
) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        state.value = value
    }
}
