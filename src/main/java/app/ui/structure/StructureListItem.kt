/*
 * Renders one lazy-list entry, chosen by index from a fixed list of structures, passing the shared
 * list state and item callback to renderStructure.
 */
package app.ui.structure

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import evtetra.artifact.rendering.ui.model.UIStructure

class StructureListItem(
    private val items: List<UIStructure>,
    private val listState: Any?,
    private val itemContent: (Any?) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or items[index] throws.
        renderStructure(
            structure = items[index],
            pendingMessage = listState,
            onPageAction = itemContent
        )
    }
}
