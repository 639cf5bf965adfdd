/*
 * Copies each emitted Boolean into a Compose state, so the latest favorite status drives
 * recomposition.
 */
package ui.albums

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class FavoriteStatusCollector(
    val isFavoriteState: MutableState<Boolean>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        isFavoriteState.value = value
    }
}
