/*
 * Provides a suspend callback that writes each UIState it receives into a Compose state holder, so
 * the readers of that state recompose.
 */
package app.ui.structure

import androidx.compose.runtime.MutableState
import evtetra.artifact.rendering.ui.model.UIState

class StructureStateUpdater(
    private val uiState: MutableState<UIState>
) : suspend (UIState) -> Unit {
    override suspend fun invoke(value: UIState) {
        this.uiState.value = value
    }
}
