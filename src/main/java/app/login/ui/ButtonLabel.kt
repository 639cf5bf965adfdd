/*
 * Renders a button's text label as a composable lambda over RowScope, so an instance can be passed
 * wherever button row content is expected.
 */
package app.login.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.text.scaledSp
import androidx.compose.ui.text.font.FontWeight
import app.pages.UiDefaults

private class ButtonLabel(
    private val label: String
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // The theme's h4 style is copied with the button text color, a scaled 11 sp size and bold
        // weight, read through the providers' current values on each composition.
        Text(
            label,
            style = UiDefaults.freshStateProvider.current.h4.copy(
                color = UiDefaults.colorPaletteProvider.current.buttonText,
                fontSize = 11.scaledSp(),
                fontWeight = FontWeight.Bold
            )
        )
    }
}
