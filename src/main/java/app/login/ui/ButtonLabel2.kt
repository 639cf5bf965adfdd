/*
 * Renders a bold button label in the button text color at scaled size 11, built on the h4 style.
 * Theme values are read from the providers' current values on each composition, so a theme change
 * restyles it.
 */
package app.login.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.pages.UiDefaults
import app.ui.text.scaledSp as textSize

class ButtonLabel2(private val text: String) {
    @Composable
    operator fun invoke(scope: RowScope) {
        val fresh = UiDefaults.freshStateProvider.current
        val colors = UiDefaults.colorPaletteProvider.current
        Text(
            text = text,
            style = fresh.h4.copy(color = colors.buttonText, fontSize = textSize(11), fontWeight = FontWeight.Bold)
        )
    }
}
