/*
 * Draws the close icon tinted with the primary text color, which is read from the
 * composition-local palette provider on each composition.
 */
package app.dataprotection

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.pages.UiDefaults
import ro.orange.games.R

@Composable
fun CloseIconContent() {
    val colorPalette = UiDefaults.colorPaletteProvider.current

    Icon(
        painter = painterResource(id = R.drawable.ic_close),
        contentDescription = "Close",
        tint = colorPalette.textPrimary
    )
}
