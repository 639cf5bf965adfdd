/*
 * Keeps one UIStructure and draws it as a StructureScreen when invoked, passing the caller's
 * modifier as is, the untyped data as that screen's state, and the message callback as its
 * onAction.
 */
package app.pages

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import messages.PendingMessage
import app.ui.structure.StructureScreen
import evtetra.artifact.rendering.ui.model.UIStructure

internal class ScaffoldRenderer(private val structure: UIStructure) :
    @Composable (Modifier, Any?, (PendingMessage) -> Unit) -> Unit {
    @Composable
    override fun invoke(modifier: Modifier, data: Any?, onMessage: (PendingMessage) -> Unit) {
        StructureScreen(
            structure = structure,
            modifier = modifier,
            state = data,
            onAction = onMessage
        )
    }
}
