package app.ui.structure

import androidx.compose.runtime.MutableState

/**
 * Replaces the selections held in [state] with [selectAll] applied to them and reports the result to [onToggle].
 */
class BooleanArrayToggle(
        val state: MutableState<Array<Boolean>>,
        val onToggle: ((Array<Boolean>) -> Unit)
) : () -> Unit {
    /**
     * Assigning a new state value makes composables that read state recompose.
     */
    override fun invoke() {
        this.state.value = this.state.getSelections().selectAll()
        // onToggle runs after the write, so it reports the stored selections.
        this.onToggle.invoke(this.state.getSelections())
    }
}
