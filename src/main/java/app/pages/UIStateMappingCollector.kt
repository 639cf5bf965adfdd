package app.pages

import app.ui.state.UiResult
import kotlinx.coroutines.flow.FlowCollector
import evtetra.artifact.rendering.ui.model.UIState
import ui.render.StructureRenderer

class UIStateMappingCollector(
    val upstream: FlowCollector<UIState>,
    val dynamicEngine: StructureRenderer
) : FlowCollector<UiResult> {

    /**
     * Each result maps to exactly one UIState: Empty to Loading, SwitchStructure to rendered
     * Ready, update to Error.
     */
    override suspend fun emit(value: UiResult) {
        val mapped = when (value) {
            UiResult.Empty -> UIState.Loading
            is UiResult.SwitchStructure -> UIState.Ready(
                dynamicEngine.createContent(value.structure)
            )
            UiResult.update -> UIState.Error
        }
        upstream.emit(mapped)
    }
}
