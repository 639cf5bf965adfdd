/*
 * Renders the localized play-again label in the h4 text style, recolored with the palette's
 * play-again text color, for placement inside a Row.
 */
package arcade

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.pages.UiDefaults
import ro.orange.games.R

object PlayAgainButton {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(text = stringResource(R.string.arcadeResultPlayAgain),
            style = UiDefaults.typography.h4.copy(color = UiDefaults.colorPalette.playAgainTextColor))
    }
}
