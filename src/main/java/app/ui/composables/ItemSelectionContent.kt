package app.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

internal class ItemSelectionContent(
    private val selected: ServiceItem,
    private val other: ServiceItem,
    private val label: String,
    private val onChange: (ServiceItem) -> Unit,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        item: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // This tests equality of the two items. isSelected follows selected.expanded, and shape is
        // always false.
        val isOtherSelected = selected == other
        TabItem(
            selected = isOtherSelected,
            label = label,
            isSelected = selected.expanded,
            shape = false,
            arguments = SelectToggleHandler(
                state = selected,
                onSelect = onChange,
            ),
        )
    }
}
