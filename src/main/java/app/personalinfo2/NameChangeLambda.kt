/*
 * Handles edits to the name field: it stores the new text and turns the save button back on with
 * the given color.
 */
package app.personalinfo2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue

private class NameChangeLambda(
    private val color: Color,
    private val nameState: MutableState<TextFieldValue>,
    private val errorState: MutableState<SaveButtonState>,
) : (TextFieldValue) -> Unit {
    override fun invoke(newText: TextFieldValue) {
        nameState.value = newText
        // Writing an enabled state here lifts the disabled state that saving sets after an invalid
        // email.
        errorState.value = SaveButtonState(isEnable = true, color = color)
    }
}
