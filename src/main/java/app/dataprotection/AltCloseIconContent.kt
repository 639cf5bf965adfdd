/*
 * Draws the close drawable as an icon tinted with the palette's accent color, with "Close" as its
 * content description.
 */
package app.dataprotection

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ro.orange.games.R
import app.pages.UiDefaults

@Composable
fun AltCloseIconContent() {
    val painter = painterResource(R.drawable.ic_close)
    val colorPalette = UiDefaults.colorPaletteProvider.current
    Icon(painter, "Close", tint = colorPalette.accent)
}
