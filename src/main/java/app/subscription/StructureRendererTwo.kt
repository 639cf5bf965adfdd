/*
 * Composable wrapper that holds one UIStructure and, when invoked, renders it with TracksItem,
 * forwarding the modifier, event and message callback unchanged.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import messages.PendingMessage
import app.tracks.ui.TracksItem
import evtetra.artifact.rendering.ui.model.UIStructure

class StructureRendererTwo(private val structure: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, event: Any?, onEvent: (PendingMessage) -> Unit) {
        TracksItem(structure, modifier, event, onEvent)
    }
}
