/*
 * Composable function object holding one UIStructure and drawing it as a PlaylistCard, forwarding
 * the modifier, value and event callback as given.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.playlist.ui.PlaylistCard
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure

class StructureScreen7(val structure: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, value: Any?, onEvent: (PendingMessage) -> Unit) {
        PlaylistCard(structure, modifier, value, onEvent)
    }
}
