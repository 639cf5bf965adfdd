/*
 * Draws a tab as a list row marked selected when it equals the selected tab, reporting the tab or
 * its parent on toggle.
 */
package app.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class TabSelectRow(
    val tab: TabItem,
    val selectedTab: TabItem?,
    val label: String,
    val onSelect: (TabItem?) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // TabItem's equals compares fields, so an equal but separate instance also counts as
        // selected.
        val selected = tab == selectedTab
        TabListItem(
            selected = selected,
            title = label,
            hasIcon = false,
            onExpandToggle = SelectParentAction(tab, onSelect)
        )
    }
}
