/*
 * Draws the close drawable, tinted with the current palette's icon tint and described as "Close".
 */
package app.details

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.pages.UiDefaults
import ro.orange.games.R

@Composable
fun ToolbarCloseIcon() {
    Icon(
        painter = painterResource(R.drawable.ic_close),
        contentDescription = "Close",
        tint = UiDefaults.colorPaletteProvider.current.iconTint
    )
}
