/*
 * A callable object that, when invoked, writes the string item of an annotated range into a
 * MutableState.
 */
package app.ui.composables

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString

class SetTextState(
    val text: AnnotatedString.Range<String>,
    val textState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        val str = text.item
        textState.value = str
    }
}
