/*
 * Hosts album content by passing the structure, modifier, data and action callback unchanged to
 * renderAlbum.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import messages.PendingMessage
import app.search.renderAlbum
import evtetra.artifact.rendering.ui.model.UIStructure

@Composable
fun AlbumHost(modifier: Modifier, structure: UIStructure, data: Any?, onAction: (PendingMessage) -> Unit) {
    renderAlbum(structure, modifier, data, onAction)
}
