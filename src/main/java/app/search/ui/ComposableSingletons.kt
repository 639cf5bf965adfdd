/*
 * Holds a composable lambda kept as a shared constant. It draws the clear label from a string
 * resource in the theme's h4 style, recolored to the primary text color, and the recent searches
 * header uses it as the clear button's content.
 */
package app.search.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.pages.UiDefaults
import ro.orange.games.R

object ComposableSingletons {

    val searchClearLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.searchRecentClear),
            style = UiDefaults.freshStateProvider.current.h4.copy(
                color = UiDefaults.colorPaletteProvider.current.textPrimary
            )
        )
    }
}
