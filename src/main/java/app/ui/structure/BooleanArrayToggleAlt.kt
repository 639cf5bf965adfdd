package app.ui.structure

import androidx.compose.runtime.MutableState

/**
 * Replaces the selections held in [state] with [selectAll] applied to them and reports the result to [onToggle].
 */
class BooleanArrayToggleAlt(
        val state: MutableState<Array<Boolean>>,
        val onToggle: ((Array<Boolean>) -> Unit)
) : () -> Unit {
    /**
     * Readers of state recompose once this new value is stored.
     */
    override fun invoke() {
        this.state.value = this.state.getSelections().selectAll()
        // The callback runs only after state already holds the selections.
        this.onToggle.invoke(this.state.getSelections())
    }
}
