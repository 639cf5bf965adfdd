/*
 * Hosts a track by passing the structure, modifier, data and action callback unchanged to
 * renderTrack.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import messages.PendingMessage
import app.search.renderTrack
import evtetra.artifact.rendering.ui.model.UIStructure

@Composable
fun TrackHost(modifier: Modifier, structure: UIStructure, data: Any?, onAction: (PendingMessage) -> Unit) {
    renderTrack(structure, modifier, data, onAction)
}
