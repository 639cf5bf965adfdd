/*
 * Draws the same close icon as CloseIconContent, but tinted with the palette's secondary text
 * color; SettingsSingletons keeps it as a reusable composable lambda.
 */
package app.dataprotection

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.pages.UiDefaults
import ro.orange.games.R

@Composable
fun CloseIconSecondaryContent() {
    val colorPalette = UiDefaults.colorPaletteProvider.current

    Icon(
        painter = painterResource(id = R.drawable.ic_close),
        contentDescription = "Close",
        tint = colorPalette.textSecondary
    )
}
