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
     * Each result maps to exactly one UIState: Idle to Loading, Retrieved to rendered Ready,
     * Empty (nothing came) to Error.
     */
    override suspend fun emit(value: UiResult) {
        val mapped = when (value) {
            UiResult.Idle -> UIState.Loading
            is UiResult.Retrieved -> UIState.Ready(
                dynamicEngine.createContent(value.structure)
            )
            UiResult.Empty -> UIState.Error
        }
        upstream.emit(mapped)
    }
}
