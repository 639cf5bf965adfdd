/*
 * Hosts a structure card by passing the structure, modifier, data and action callback unchanged to
 * StructureCard, imported here as StructureContent.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.banner.StructureCard as StructureContent
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure

@Composable
fun StructureContentHost(
    modifier: Modifier,
    structure: UIStructure,
    data: Any?,
    onAction: (PendingMessage) -> Unit
) {
    StructureContent(structure, modifier, data, onAction)
}
