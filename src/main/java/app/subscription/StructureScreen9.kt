/*
 * Composable function object holding one UIStructure and drawing it as a GameCard, with modifier,
 * value and event callback passed unchanged.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.artist.banner.GameCard
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure

class StructureScreen9(val structure: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, value: Any?, onEvent: (PendingMessage) -> Unit) {
        GameCard(structure, modifier, value, onEvent)
    }
}
