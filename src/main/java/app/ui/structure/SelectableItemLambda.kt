/*
 * Renders one lazy-list row with a selection toggle. Each call reads the flag at index and picks
 * the matching image and tint. It then lays out a toggle button beside itemContent for
 * items[index]. The row click and the button click get separate handlers, ToggleSelection and
 * ToggleSelectionAlt. Each handler is remembered per index and onSelect, and is given selection.
 */
package app.ui.structure

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

class SelectableItemLambda(
    private val onSelect: (Array<Boolean>) -> Unit,
    private val selection: MutableState<Array<Boolean>>,
    private val selectedColor: Int,
    private val unselectedColor: Int,
    private val selectedTint: Color,
    private val unselectedTint: Color,
    private val itemContent: @Composable (Any) -> Unit,
    private val items: List<Any>
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index must be valid for selection.value and for items. A selection array shorter
        // than the list throws here.
        val selected = selection.value[index]
        // This value goes to painterResource, so it must be a drawable resource id. For example, a
        // selected row loads selectedColor's image.
        val convert = if (selected) selectedColor else unselectedColor
        val selColor = if (selected) selectedTint else unselectedTint
        val convertIcon = painterResource(convert)
        // The remembered handlers are rebuilt only when index or onSelect changes. Passing a
        // different selection state with the same keys keeps the old handler.
        Box(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 5.dp)
                .clickable(
                    onClick = remember(index, onSelect) { ToggleSelection(index, onSelect, selection) }
                )
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The button has its own clickable, so a tap on it goes to ToggleSelectionAlt
                // rather than the row's ToggleSelection.
                ActionButton(
                    modifier = Modifier
                        .size(24.dp)
                        .padding(end = 8.dp),
                    icon = convertIcon,
                    contentDescription = "Select button",
                    tint = selColor,
                    onClick = remember(index, onSelect) { ToggleSelectionAlt(index, onSelect, selection) }
                )

                // The item is passed as Any, so itemContent must cast it itself.
                itemContent(items[index])

            }

        }
    }

}
