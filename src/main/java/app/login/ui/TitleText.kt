/*
 * Renders a centred, full-width title in the primary text color at scaled size 14, on the h5 style
 * from the current theme providers. The waiting dialog uses it for its heading.
 */
package app.login.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.pages.UiDefaults
import app.ui.text.scaledSp as textSize

class TitleText(private val text: String) {
    @Composable
    operator fun invoke() {
        val fresh = UiDefaults.freshStateProvider.current
        val colors = UiDefaults.colorPaletteProvider.current
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            style = fresh.h5.copy(color = colors.primaryText, fontSize = textSize(14), textAlign = TextAlign.Center)
        )
    }
}
