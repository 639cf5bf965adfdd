/*
 * Draws a tab item as an always-selected list row whose toggle selects the item on expand and its
 * parent on collapse.
 */
package app.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class TabItemRow(
    val item: TabItem,
    val title: String,
    val onSelect: (TabItem) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The icon is shown only while the item is not expanded.
        TabListItem(
            selected = true,
            title = title,
            hasIcon = !item.expanded,
            onExpandToggle = ExpandToggleHandler(item, onSelect)
        )
    }
}
