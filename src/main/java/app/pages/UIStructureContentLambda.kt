/*
 * Wraps a UIStructure as a composable function of a Modifier, an untyped value and a
 * PendingMessage callback; invoking it forwards all three, plus the structure, to RenderContent.
 */
package app.pages

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.pages.RenderContent as renderStructures
import evtetra.artifact.rendering.ui.model.UIStructure
import messages.PendingMessage

class UIStructureContentLambda(val structure: UIStructure) :
    @Composable (Modifier, Any?, (PendingMessage) -> Unit) -> Unit {

    @Composable
    override fun invoke(
        modifier: Modifier, p2: Any?, p3: (PendingMessage) -> Unit
    ) {
        renderStructures(structure, modifier, p2, p3)
    }
}
