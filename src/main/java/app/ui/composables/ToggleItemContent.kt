package app.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ToggleItemContent(
    private val state: ServiceItem,
    private val label: String,
    private val onClick: (ServiceItem?) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Expanded is read once; the row is always drawn selected, with the icon while collapsed.
        val isSelected = state.expanded
        TabListItem(
            selected = true,
            title = label,
            hasIcon = !isSelected,
            onExpandToggle = ExpandToggleHandler2(
                state = state,
                callback = onClick,
            ),
        )
    }
}
