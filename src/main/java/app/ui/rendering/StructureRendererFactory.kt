package app.ui.rendering

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.renderer.CustomRenderer
import evtetra.artifact.rendering.ui.model.UIStructure
import messages.PendingMessage

/**
 * A renderer of the engine's own templates; [create] gives the composable for a structure, or
 * null when the template isn't one of them.
 */
interface StructureRendererFactory : CustomRenderer {
    fun create(structure: UIStructure): (@Composable (Modifier, Any?, (PendingMessage) -> Unit) -> Unit)?

    override fun createContent(structure: UIStructure) = create(structure)
}
