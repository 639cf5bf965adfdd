package app.ui.renderer

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import evtetra.artifact.rendering.ui.model.UIStructure
import messages.PendingMessage

/**
 * Maps a structure to the composable that draws it, or null when it has none for its template.
 */
interface CustomRenderer {
    fun createContent(structure: UIStructure): (@Composable (Modifier, Any?, (PendingMessage) -> Unit) -> Unit)?
}
