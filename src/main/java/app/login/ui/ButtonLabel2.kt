package app.login.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.pages.UiDefaults
import app.ui.text.textSize

class ButtonLabel2(private val text: String) {
    @Composable
    operator fun invoke(scope: RowScope) {
        val fresh = UiDefaults.freshStateProvider.current
        val colors = UiDefaults.colorPaletteProvider.current
        Text(
            text = text,
            style = fresh.d.copy(color = colors.buttonText, fontSize = textSize(11), fontWeight = i2.b0_2.G)
        )
    }
}
