/*
 * Row-scoped label for outlined buttons: h4 text in the palette's plain text colour rather than a
 * button colour.
 */
package app.dataprotection

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.pages.UiDefaults

@Composable
fun RowScope.OutlinedButtonLabel(
    text: String
) {
    val uiState = UiDefaults.freshStateProvider.current
    val colorPalette = UiDefaults.colorPaletteProvider.current
    Text(
        text,
        style = uiState.h4.copy(color = colorPalette.textColor)
    )
}
