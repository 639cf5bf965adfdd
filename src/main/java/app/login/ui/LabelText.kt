/*
 * Renders bold text in the primary text color at scaled size 11 on the h4 style. The style is read
 * from the current theme providers each time it composes.
 */
package app.login.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.pages.UiDefaults
import app.ui.text.scaledSp as textSize

class LabelText(private val text: String) {
    @Composable
    operator fun invoke() {
        val fresh = UiDefaults.freshStateProvider.current
        val colors = UiDefaults.colorPaletteProvider.current
        Text(
            text = text,
            style = fresh.h4.copy(color = colors.primaryText, fontSize = textSize(11), fontWeight = FontWeight.Bold)
        )
    }
}
