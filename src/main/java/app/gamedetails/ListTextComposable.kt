/*
 * Shows a comma-joined string as h6 text in the theme's text color, turning "a,b" into "a, b".
 */
package app.gamedetails

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.pages.UiDefaults

/**
 * Displays comma-separated text with a space after each comma.
 */
class ListTextComposable(
    private val textInfo: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Every comma gets a space, so input already written as "a, b" ends up with two spaces.
        val text = textInfo.replace(",", ", ")
        val textStyle = UiDefaults.freshStateProvider.current.h6
        val extendTheme = UiDefaults.colorPaletteProvider.current
        Text(
            text = text,
            style = textStyle.copy(color = extendTheme.textColor)
        )
    }
}
