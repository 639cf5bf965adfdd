/*
 * Draws one lazy-list row for a selectable item, marked selected when it equals the current
 * selection; toggling the row reports the item, or its parent when turned off, through onChange.
 */
package app.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ItemSelectionContent(
    private val selected: ServiceItem,
    private val other: ServiceItem,
    private val label: String,
    private val onChange: (ServiceItem?) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // This tests equality of the two items; the row never shows the icon.
        val isOtherSelected = selected == other
        TabListItem(
            selected = isOtherSelected,
            title = label,
            hasIcon = false,
            onExpandToggle = SelectToggleHandler(
                state = other,
                onSelect = onChange,
            ),
        )
    }
}
