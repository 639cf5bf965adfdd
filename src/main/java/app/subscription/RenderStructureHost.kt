/*
 * Hosts a generic structure by passing the structure, modifier, data and action callback unchanged
 * to renderStructure.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.structure.renderStructure
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure

@Composable
fun RenderStructureHost(modifier: Modifier, structure: UIStructure, data: Any?, onAction: (PendingMessage) -> Unit) {
    renderStructure(structure, modifier, data, onAction)
}
