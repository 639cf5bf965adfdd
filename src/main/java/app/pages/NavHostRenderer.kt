/*
 * Wraps a UIStructure as a composable callable; calling it passes the stored structure and the
 * caller's modifier, data and message callback, in that order, to structureNavHost.
 */
package app.pages

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import messages.PendingMessage
import app.ui.structure.structureNavHost
import evtetra.artifact.rendering.ui.model.UIStructure

internal class NavHostRenderer(private val structure: UIStructure) :
    @Composable (Modifier, Any?, (PendingMessage) -> Unit) -> Unit {
    @Composable
    override fun invoke(modifier: Modifier, data: Any?, onMessage: (PendingMessage) -> Unit) {
        structureNavHost(structure, modifier, data, onMessage)
    }
}
