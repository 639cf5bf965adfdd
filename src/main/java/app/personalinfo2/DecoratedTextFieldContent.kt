/*
 * Decorates a text field by placing the field's own content in a row, followed by a round clear
 * button. The button appears only under a condition on two shared states. Clicking it hands
 * control to ResetFieldAction, which empties the same textFieldValue state. The emptied text then
 * hides the button on the next recomposition.
 */
package app.personalinfo2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults

class DecoratedTextFieldContent(
    private val textFieldValue: MutableState<TextFieldValue>,
    private val placeholderVisible: State<Boolean>
) {

    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        val colors = UiDefaults.colorPaletteProvider.current

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The field content comes first, so the clear button sits after it on the same row.
            innerTextField()
            // Both must hold: for example, text "Ann" with placeholderVisible false shows no
            // button, and empty text shows none whatever the flag.
            if (textFieldValue.value.text.isNotEmpty() && placeholderVisible.value) {
                Box(
                    modifier = Modifier
                        .background(color = colors.backgroundColor, shape = CircleShape)
                        .clickable(onClick = remember { ResetFieldAction(textFieldValue) }),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = "",
                        modifier = Modifier.size(20.dp),
                        tint = colors.placeholderColor,
                    )
                }
            }
        }
    }
}
