/*
 * Flow collector that stores each emitted Boolean in the given MutableState, so Compose recomposes
 * whatever reads it.
 */
package app.articlecard

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class FavoriteStateCollector(
    private val favState: MutableState<Boolean>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        favState.value = value
    }
}
