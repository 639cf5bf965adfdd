/*
 * Renders a bold label as a plain composable lambda. It uses the same style as ButtonLabel, except
 * that it takes the palette's label text color instead of the button text color.
 */
package app.login.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.text.scaledSp
import androidx.compose.ui.text.font.FontWeight
import app.pages.UiDefaults

internal class TextLabel(
    private val text: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Style values are read through the providers at composition time, so the label follows
        // the active theme.
        Text(
            text,
            style = UiDefaults.freshStateProvider.current.h4.copy(
                color = UiDefaults.colorPaletteProvider.current.labelText,
                fontSize = 11.scaledSp(),
                fontWeight = FontWeight.Bold
            )
        )
    }
}
