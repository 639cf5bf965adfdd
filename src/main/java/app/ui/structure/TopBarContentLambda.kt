/*
 * Looks for the first substructure named "scaffoldTopBar" and renders it with the given data and
 * onClick. Any later matches are ignored, and nothing is drawn when there is no match.
 */
package app.ui.structure

import androidx.compose.runtime.Composable
import evtetra.artifact.rendering.ui.model.UIStructure
import messages.PendingMessage as UiAction

/**
 * Renders the structure's "scaffoldTopBar" substructure, if there is one.
 */
class TopBarContentLambda(
    val structure: UIStructure,
    val data: Any?,
    val onClick: ((UiAction) -> Unit)?
) {
    @Composable operator fun invoke() {
        val customTopBar = structure.substructures.firstOrNull { ss ->
            ss.name == "scaffoldTopBar"
        }

        if (customTopBar != null) {
            renderStructure(customTopBar, data = data, onClick = onClick)
        }
    }
}
