package app.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import evtetra.artifact.rendering.ui.model.UIStructure
import messages.PendingMessage
import ui.render.StructureRenderer

/**
 * The composable that draws [structure] (see StructureRenderer.createContent); a missing message
 * callback drops the structure's messages.
 */
fun StructureRenderer.resolve(
    structure: UIStructure,
): @Composable (Modifier, Any?, ((PendingMessage) -> Unit)?) -> Unit {
    val content = createContent(structure)
    return { modifier, data, onAction -> content(modifier, data, onAction ?: {}) }
}
