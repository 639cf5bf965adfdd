/*
 * Copies focus changes of the name field into the shared clear-icon state.
 */
package app.personalinfo2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

private class NameFocusLambda(private val state: MutableState<ClearIconState>) : (FocusState) -> Unit {
    override fun invoke(it: FocusState) {
        // A new state leaves email at false, so focusing name hides the email icon. Losing focus
        // sets both flags to false.
        state.value = ClearIconState(name = it.hasFocus)
    }
}
