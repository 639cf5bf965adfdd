/*
 * Renders a generic list whose rows can be toggled, with an optional header row above them, inside
 * a LazyColumn no taller than a third of the screen. The selection is one remembered MutableState
 * holding a Boolean array. The header and every row receive this array together with
 * onItemSelected. The helpers below return a select-all result or a copy with one flag flipped.
 */
package app.ui.structure

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color

@Composable
fun <T> renderSelectableList(
    noneSelectedIcon: Int,
    allSelectedIcon: Int,
    someSelectedIcon: Int,
    selectedColor: Long,
    unselectedColor: Long,
    onItemSelected: (Array<Boolean>) -> Unit,
    items: List<T>,
    itemContent: @Composable (T) -> Unit,
    headerContent: (@Composable () -> Unit)? = null
) {
    // One flag per item, all false at first. The state object stays (the rows' click handlers keep
    // it); when the number of items changes its array takes the new length, keeping the flags it has.
    val selection = remember { mutableStateOf(Array(items.size) { false }) }
    if (selection.value.size != items.size) selection.value = Array(items.size) { selection.value.getOrElse(it) { false } }
    // The height cap uses integer division, so a 900 dp screen allows at most 300 dp, and a 1000
    // dp screen allows 333 dp.
    LazyColumn(modifier = Modifier
        .fillMaxWidth()
        .heightIn(min = 0.dp, max = (LocalConfiguration.current.screenHeightDp / 3).dp),
        horizontalAlignment = Alignment.CenterHorizontally) {
        if (headerContent != null){
            item {
                // Colours arrive as Long values and are wrapped in Color for each row.
                SelectionItemContent(onItemSelected, selection, noneSelectedIcon, allSelectedIcon, someSelectedIcon, Color(selectedColor), Color(unselectedColor), headerContent)
            }
        }
        // The row lambda works on Any, so each element is cast back to T before itemContent sees
        // it.
        items(items.size) { index ->
            SelectableItemLambda(onItemSelected, selection, allSelectedIcon, noneSelectedIcon, Color(selectedColor), Color(unselectedColor), { item: Any -> itemContent(item as T) }, items as List<Any>)(this, index)
        }
    }
}

/**
 * Returns the array held by the state itself, not a copy.
 */
fun getSelections(selection: MutableState<Array<Boolean>>)= selection.value
/**
 * Every slot gets one value: true if any item is unselected, otherwise false, so [true,false]
 * becomes [true,true] and [true,true] becomes [false,false].
 */
fun selectAll(selection: Array<Boolean>) = Array(selection.size) { selection.any { isSelected -> !isSelected } }
/**
 * Returns a new array with only the flag at index flipped and leaves the input array unchanged; an
 * index out of range throws.
 */
fun toggleSelection(index: Int, sel: Array<Boolean>) = sel.toMutableList().apply { set(index, !get(index)) }.toTypedArray()

@JvmName("getSelectionsOf")
fun MutableState<Array<Boolean>>.getSelections() = getSelections(this)

@JvmName("selectAllOf")
fun Array<Boolean>.selectAll() = selectAll(this)
