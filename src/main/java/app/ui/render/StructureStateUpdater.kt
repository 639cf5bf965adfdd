/*
 * Copies the structure of each Retrieved result into Compose state. Any other UiResult leaves the
 * last retrieved structure in place.
 */
package app.ui.render

import androidx.compose.runtime.MutableState
import app.ui.state.UiResult
import kotlinx.coroutines.flow.FlowCollector
import evtetra.artifact.rendering.ui.model.UIStructure

class StructureStateUpdater(
    private val state: MutableState<UIStructure?>
) : FlowCollector<UiResult> {

    override suspend fun emit(value: UiResult) {
        if (value is UiResult.Retrieved) {
            state.value = value.structure
        }
    }

}
