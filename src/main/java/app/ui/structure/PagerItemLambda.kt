/*
 * Adapts a list of structures to a lazy-list item callback: each index renders the structure at
 * that position with shared page data and the selection callback.
 */
package app.ui.structure

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import evtetra.artifact.rendering.ui.model.UIStructure

internal class PagerItemLambda(
    private val structures: List<UIStructure>,
    private val pageData: Any?,
    private val onPageSelected: (Any?) -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        renderStructure(structures[index], pageData = pageData, onPageAction = onPageSelected)
    }
}
