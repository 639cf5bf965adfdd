package app.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

internal class ToggleItemContent(
    private val state: ServiceItem,
    private val label: String,
    private val onClick: (ServiceItem) -> Unit,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        item: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // Expanded is read once, so isSelected and shape always disagree within a call. TabItem's
        // selected is always true here.
        val isSelected = state.expanded
        TabItem(
            selected = true,
            label = label,
            isSelected = isSelected,
            shape = !isSelected,
            arguments = ExpandToggleHandler2(
                state = state,
                callback = onClick,
            ),
        )
    }
}
