/*
 * Composable wrapper that holds one UIStructure and, when invoked, renders it with StructureList,
 * forwarding the modifier, event and message callback unchanged.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import messages.PendingMessage
import app.about.ui.StructureList
import evtetra.artifact.rendering.ui.model.UIStructure

class StructureRendererThree(private val structure: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, event: Any?, onEvent: (PendingMessage) -> Unit) {
        StructureList(structure, modifier, event, onEvent)
    }
}
