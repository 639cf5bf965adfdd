/*
 * Loads one structure by id through the renderer's loadStructure extension, as a suspend function
 * of a coroutine scope. The load is given a collector that writes the states it receives into the
 * supplied Compose state.
 */
package app.ui.structure

import androidx.compose.runtime.MutableState
import app.pages.PageStructures.loadStructure
import kotlinx.coroutines.CoroutineScope
import evtetra.artifact.rendering.ui.model.UIState
import ui.render.StructureRenderer

class StructureLoader(
    private val repository: StructureRenderer?,
    private val structureId: String,
    private val uiState: MutableState<UIState>
) : suspend (CoroutineScope) -> Unit {
    /**
     * Nothing happens when the repository is null, and the scope argument is not read.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        repository?.let {
            val collector = StructureStateCollector(uiState)
            it.loadStructure(
                structureId = structureId,
                stateCollector = collector
            )
        }
    }
}
