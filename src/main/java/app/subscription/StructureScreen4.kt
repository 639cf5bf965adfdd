/*
 * Composable function object that keeps one UIStructure and shows it in a ContentGrid, passing
 * modifier, value and event callback straight through.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.paging.ContentGrid
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure

class StructureScreen4(val structure: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, value: Any?, onEvent: (PendingMessage) -> Unit) {
        ContentGrid(structure, modifier, value, onEvent)
    }
}
