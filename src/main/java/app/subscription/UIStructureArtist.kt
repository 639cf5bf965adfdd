/*
 * Holds a UIStructure and renders it through renderArtist when invoked from a composable context.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import messages.PendingMessage
import app.search.renderArtist
import evtetra.artifact.rendering.ui.model.UIStructure

class UIStructureArtist(private val structure: UIStructure) {
    /**
     * Modifier and both callbacks pass straight through.
     */
    @Composable
    operator fun invoke(modifier: Modifier, onNavigate: Any?, onCast: (PendingMessage) -> Unit) =
        renderArtist(structure, modifier, onNavigate, onCast)
}
