/*
 * Decoration box for a text field: a 45 dp rounded background whose color switches with isActive,
 * a placeholder shown while the text is empty, and the field itself drawn last so it sits on top.
 * It also clears errorMessage when the text becomes empty.
 */
package app.login.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults

class TextFieldContent(
    private val isActive: MutableState<Boolean>,
    private val placeholder: String,
    private val textStyle: TextStyle,
    private val textValue: MutableState<String>,
    private val errorMessage: MutableState<String?>
) {
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        val colors = UiDefaults.colorPaletteProvider.current
        val backgroundColor = if (isActive.value) colors.textFieldActiveBackground else colors.textFieldBackground
        // Padding is applied after background, so the 8 dp start inset stays inside the colored
        // shape.
        Box(
            modifier = Modifier
                .height(45.dp)
                .background(backgroundColor, RoundedCornerShape(7.dp))
                .padding(start = 8.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The effect exists only while the text is empty, and its key then stays empty. It
            // therefore runs once each time the field is cleared or first shown empty, not on
            // every recomposition.
            if (textValue.value.isEmpty()) {
                Text(text = placeholder, style = textStyle)
                LaunchedEffect(textValue.value) {
                    errorMessage.value = null
                }
            }
            innerTextField()
        }
    }
}
