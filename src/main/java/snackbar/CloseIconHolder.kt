/*
 * A reusable composable lambda that draws the snackbar's small close icon, described as Close and
 * tinted with the palette's snackbar content color.
 */
package snackbar

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.pages.UiDefaults
import ro.orange.games.R

object CloseIconHolder {
    val closeIcon: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(R.drawable.ic_close_small),
            contentDescription = "Close",
            tint = UiDefaults.colorPaletteProvider.current.snackbarContent,
        )
    }
}
