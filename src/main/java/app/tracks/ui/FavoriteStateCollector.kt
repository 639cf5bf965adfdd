/*
 * Copies each Boolean that a flow emits into the given Compose state, so the favorite icon
 * recomposes.
 */
package app.tracks.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class FavoriteStateCollector(private val state: MutableState<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        state.value = value
    }
}
