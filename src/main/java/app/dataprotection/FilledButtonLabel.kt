/*
 * Row-scoped label for filled buttons, drawn in the theme's button style with the palette's
 * buttonTextColor.
 */
package app.dataprotection

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.pages.UiDefaults

@Composable
fun RowScope.FilledButtonLabel(
    text: String
) {
    val uiState = UiDefaults.freshStateProvider.current
    val colorPalette = UiDefaults.colorPaletteProvider.current
    Text(
        text,
        style = uiState.button.copy(color = colorPalette.buttonTextColor),
    )
}
