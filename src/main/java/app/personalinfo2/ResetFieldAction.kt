/*
 * Click handler that empties the shared text field state; the new TextFieldValue also puts the
 * selection back at position zero.
 */
package app.personalinfo2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class ResetFieldAction(
    private val textFieldValue: MutableState<TextFieldValue>
) : () -> Unit {

    override fun invoke() {
        textFieldValue.value = TextFieldValue("")
    }
}
