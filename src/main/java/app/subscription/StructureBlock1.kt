/*
 * Wraps a UIStructure as a composable function value whose calls render it through
 * app.articlecard.Banner.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure

class StructureBlock1(private val structure: UIStructure) : @Composable (Modifier, Any?, (PendingMessage) -> Unit) -> Unit {
    @Composable
    override operator fun invoke(modifier: Modifier, data: Any?, onAction: (PendingMessage) -> Unit) {
        // Named arguments keep each value in its slot; StructureBlock5 forwards identically.
        app.articlecard.Banner(structure = structure, modifier = modifier, data = data, onAction = onAction)
    }
}
