package app.ui.structure

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.structure.BooleanArrayToggleAlt as SelectButtonClick

/**
 * A composable that wraps list items with selection functionality
 *
 * @param onSelectionChanged Callback invoked when selection state changes
 * @param selectionState State that tracks which items are selected
 * @param noneSelectedIcon Resource ID for icon shown when nothing is selected
 * @param allSelectedIcon Resource ID for icon shown when all items are selected
 * @param someSelectedIcon Resource ID for icon shown when some items are selected
 * @param selectedColor Icon tint when at least one item is selected
 * @param unselectedColor Icon tint when nothing is selected
 * @param content Content shown in the row after the selection icon
 */
@Composable
fun LazyItemScope.SelectionItemContent(
    onSelectionChanged: (Array<Boolean>) -> Unit,
    selectionState: MutableState<Array<Boolean>>,
    noneSelectedIcon: Int,
    allSelectedIcon: Int,
    someSelectedIcon: Int,
    selectedColor: Color,
    unselectedColor: Color,
    content: @Composable () -> Unit
) {
    // Tapping anywhere on the row runs the toggle handler. remember keys it on onSelectionChanged
    // only, so the same handler instance survives recompositions until the callback changes.
    Box (
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 5.dp)
            .clickable(onClick = remember(onSelectionChanged) {
                BooleanArrayToggle(selectionState, onSelectionChanged)
            })
    ) {
        // Selection icon followed by the item content
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {

            val selections = getSelections(selectionState)

            val sgState = when{
                // Checked first because all() is true on an empty array, so an empty selection
                // shows the all-selected icon rather than none-selected.
                selections.all{ it } -> SelectionState.ALL_SELECTED
                // Only reached when at least one entry is false. Here every entry is false, for
                // example [false, false].
                selectionState.value.none{ it } -> SelectionState.NONE_SELECTED
                else -> SelectionState.SOME_SELECTED
            }

            // The when over the enum is exhaustive, so adding a SelectionState value will fail to
            // compile here until it gets an icon.
            val icon = when(sgState) {
                SelectionState.NONE_SELECTED -> noneSelectedIcon
                SelectionState.ALL_SELECTED -> allSelectedIcon
                SelectionState.SOME_SELECTED -> someSelectedIcon
            }

            // The tint is selectedColor for both partial and full selection, and unselectedColor
            // only when nothing is selected.
            ActionButton(
                modifier = Modifier
                    .size(24.dp)
                    .padding(end = 8.dp),
                icon = painterResource(icon),
                contentDescription = "Select button",
                tint = if (sgState != SelectionState.NONE_SELECTED) selectedColor else unselectedColor,
                onClick = remember(onSelectionChanged) {
                    // The icon has its own click handler, also keyed only on onSelectionChanged.
                    SelectButtonClick(selectionState, onSelectionChanged)
                }
            )
            content()
        }
    }
}
