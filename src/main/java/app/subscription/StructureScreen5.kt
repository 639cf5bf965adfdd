/*
 * Composable function object holding one UIStructure and drawing it with renderBanner, forwarding
 * the modifier, value and event callback as given.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.articlecard.renderBanner
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure

class StructureScreen5(val structure: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, value: Any?, onEvent: (PendingMessage) -> Unit) {
        renderBanner(structure, modifier, value, onEvent)
    }
}
