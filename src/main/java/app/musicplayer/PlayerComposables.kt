/*
 * Private object holding a composable lambda that draws the ic_close drawable. The image is
 * labelled Close for accessibility and tinted with the icon colour read from colorPaletteProvider
 * at composition time.
 */
package app.musicplayer

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors

private object PlayerComposables {

    val closeIconLambda = @Composable {
        Image(
            painterResource(ro.orange.games.R.drawable.ic_close),
            contentDescription = "Close",
            colorFilter = ColorFilter.tint(LocalAppColors.current.iconColor)
        )
    }
}
