package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import messages.PendingMessage
import app.ui.structure.renderStructure
import evtetra.artifact.rendering.ui.model.UIStructure

/**
 * Wraps a UIStructure as a composable block; each call hands every argument to
 * renderStructure unchanged.
 */
internal class StructureBlockL(
    private val structure: UIStructure
) : @Composable (Modifier, Any?, (PendingMessage) -> Unit) -> Unit {

    @Composable
    override fun invoke(modifier: Modifier, data:Any?, onEvent: (PendingMessage) -> Unit) {
        renderStructure(structure, modifier, data, onEvent)
    }
}
