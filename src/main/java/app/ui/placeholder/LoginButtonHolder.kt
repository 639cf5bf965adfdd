/*
 * Holds the row content for a login button, which is the localized login text.
 */
package app.ui.placeholder

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.pages.UiDefaults
import ro.orange.games.R
import app.ui.theme.textStyle

object LoginButtonHolder {

    /**
     * The text style is read from freshStateProvider, and its colour is replaced with the
     * palette's buttonTextColor. Both values come from the providers in scope where the lambda is
     * called.
     */
    val loginButtonLambda: @Composable RowScope.() -> Unit =  {
        Text(
            text = stringResource(id = R.string.login),
            style = UiDefaults.freshStateProvider.current.textStyle
                .copy(color = UiDefaults.colorPaletteProvider.current.buttonTextColor)
        )
    }

}
