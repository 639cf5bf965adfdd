/*
 * Copies each Boolean a flow emits into a Compose state, triggering recomposition of its readers.
 */
package app.games.ui

import kotlinx.coroutines.flow.FlowCollector
import androidx.compose.runtime.MutableState

class FavoriteStateCollector(
    val outStream: MutableState<Boolean>,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        outStream.value = value
    }

}
