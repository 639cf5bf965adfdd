/*
 * Composable function object that keeps one UIStructure and draws it with StructureItem, passing
 * modifier, value and event callback through unchanged.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import messages.PendingMessage
import help2.StructureItem
import evtetra.artifact.rendering.ui.model.UIStructure

class StructureScreen0(val structure: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, value: Any?, onEvent: (PendingMessage) -> Unit) {
        StructureItem(structure, modifier, value, onEvent)
    }
}
