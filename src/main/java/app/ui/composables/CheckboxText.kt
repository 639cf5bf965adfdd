/*
 * Renders a checkbox followed by a one-line label in a single row, with checkbox colors and the
 * default label style taken from the app's palette and typography providers. The checked value is
 * read from the caller's MutableState. By default, a tap writes the new value back into that same
 * state, so the caller owns it and sees each change.
 */
package app.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.pages.UiDefaults

/**
 * Passing a custom onCheckedChange replaces the default write-back, so the box only toggles if
 * that callback updates checkboxState.
 */
@Composable
fun CheckboxText(
    text: String,
    style: TextStyle = UiDefaults.typographyProvider.current.caption.copy(
        color = UiDefaults.colorPaletteProvider.current.labelTextColor,
        fontWeight = FontWeight.Medium
    ),
    checkboxState: MutableState<Boolean>,
    onCheckedChange: (Boolean) -> Unit = { checkboxState.value = it}
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Checkbox(
            checked = checkboxState.value,
            onCheckedChange = onCheckedChange,
            colors = CheckboxDefaults.colors(
                checkedColor = UiDefaults.colorPaletteProvider.current.checkboxCheckedColor,
                uncheckedColor = UiDefaults.colorPaletteProvider.current.checkboxUncheckedColor
            )
        )
        
        // fillMaxWidth gives the label the rest of the row, and maxLines = 1 keeps longer text to
        // one line.
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            maxLines = 1,
            style = style
        )
    }
}
