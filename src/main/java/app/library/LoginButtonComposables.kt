/*
 * Holds the row content for a login button: the localized login label in the provider's h4 style,
 * recoloured with the palette's button text color.
 */
package app.library

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ro.orange.games.R
import app.pages.UiDefaults

internal object LoginButtonComposables {
    /**
     * The RowScope receiver lets this lambda serve as Button content.
     */
    val loginButtonContent: @Composable RowScope.() -> Unit = {
        val text = stringResource(id = R.string.login)
        val typography = UiDefaults.freshStateProvider.current
        val colors = UiDefaults.colorPaletteProvider.current
        Text(
            text = text,
            style = typography.h4.copy(color = colors.buttonTextColor),
        )
    }
}
