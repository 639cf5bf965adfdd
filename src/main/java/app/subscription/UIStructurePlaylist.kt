/*
 * Holds a UIStructure and renders it through renderPlaylist when invoked during composition.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import messages.PendingMessage
import app.search.renderPlaylist
import evtetra.artifact.rendering.ui.model.UIStructure

class UIStructurePlaylist(private val structure: UIStructure) {
    /**
     * The onHeartTap callback becomes renderPlaylist's fourth argument, with the rest unchanged.
     */
    @Composable
    operator fun invoke(modifier: Modifier, onNavigate: Any?, onHeartTap: (PendingMessage) -> Unit) =
        renderPlaylist(structure, modifier, onNavigate, onHeartTap)
}
