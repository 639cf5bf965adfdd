/*
 * Decorates the email text field with a circular clear control placed after the input in a
 * full-width row. It reads emailState for the current text and focusState, which EmailFocusLambda
 * writes, to decide whether the clear icon is drawn. Tapping the control writes an empty
 * TextFieldValue back into emailState, which also hides the icon on the next composition.
 */
package app.personalinfo2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults.colorPaletteProvider as AppColors

private class EmailFieldDecorator(
    private val emailState: MutableState<TextFieldValue>,
    private val focusState: MutableState<ClearIconState>,
) {
    @Composable
            fun invoke(innerTextField: @Composable () -> Unit) {
        Row(Modifier.fillMaxWidth()) {
            innerTextField()
            // The outer circle is clickable even when no icon is drawn, so a tap on it also
            // empties the text. remember without keys keeps the same click lambda across
            // recompositions.
            Box(
                Modifier
                    .background(AppColors.current.iconButtonBackground, CircleShape)
                    .clickable(onClick = remember { { emailState.value = TextFieldValue("") } }),
            ) {
                // Clear button, shown while the email field is focused and not empty
                if (emailState.value.text.isNotEmpty() &&
                    focusState.value.email
                ) {
                    // Example: text "a" with the email field focused shows the icon. The same text
                    // after focus moves to the name field, or empty text while focused, hides it.
                    Box(
                        Modifier
                            .background(AppColors.current.iconButtonBackground, CircleShape)
                            .clickable(onClick = remember { { emailState.value = TextFieldValue("") } }),
                    ) {
                        // Drawn at 20dp and tinted from the current color palette.
                        Icon(
                            imageVector = Icons.Default.Clear,
                            contentDescription = "",
                            modifier = Modifier.size(20.dp),
                            tint = AppColors.current.iconTint,
                        )
                    }
                }
            }
        }
    }
}
