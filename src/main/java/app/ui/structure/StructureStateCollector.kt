/*
 * Suspend callback that stores each UIState it receives in the given Compose state, replacing the
 * previous value.
 */
package app.ui.structure

import androidx.compose.runtime.MutableState
import evtetra.artifact.rendering.ui.model.UIState

class StructureStateCollector(
    private val uiState: MutableState<UIState>
) : suspend (UIState) -> Unit {
    override suspend fun invoke(state: UIState) {
        uiState.value = state
    }
}
