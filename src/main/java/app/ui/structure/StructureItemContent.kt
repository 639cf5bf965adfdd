/*
 * Turns a structure, its argument and a message callback into lazy-list item content that draws
 * the structure with showStructure and ignores the item scope.
 */
package app.ui.structure

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure

class StructureItemContent(
    val structure: UIStructure,
    val argument: Any?,
    val content: (PendingMessage) -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        showStructure(structure, argument = argument, onMessage = content)
    }
}
