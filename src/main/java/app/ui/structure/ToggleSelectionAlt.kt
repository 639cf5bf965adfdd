package app.ui.structure

import androidx.compose.runtime.MutableState

/**
 * Click handler that toggles one checkbox of a boolean array selection
 *
 * @param index The index of the checkbox being toggled
 * @param onChange Callback to update the parent's selection state
 * @param selectionState The array of selection states for checkboxes
 */
class ToggleSelectionAlt(
    private val index: Int,
    private val onChange: (Array<Boolean>) -> Unit,
    private val selectionState: MutableState<Array<Boolean>>
) : () -> Unit {
    // Store the array with the entry at index toggled, then report the new array

    override fun invoke() {
        // Reads the current array, toggles the entry at index, and stores the result before any
        // callback runs.
        selectionState.value = toggleSelection(index, getSelections(selectionState))
        // Reads the state again, so the callback receives the array just stored, not the one read
        // before the toggle.
        onChange(getSelections(selectionState))
    }
}
