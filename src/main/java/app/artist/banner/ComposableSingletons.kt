/*
 * Holds one shared composable lambda that draws a title as a single ellipsized line in the theme's
 * h3 style, tinted with the title colour.
 */
package app.artist.banner

import androidx.compose.runtime.Composable
import androidx.compose.material.Text
import androidx.compose.ui.text.style.TextOverflow
import app.ui.theme.AppTheme.colors as ColorPalette
import app.ui.theme.AppTheme.typography as FreshState

internal object ComposableSingletons {

    val titleLambda: @Composable (String) -> Unit = { newTitle: String ->
        Text(
            text = newTitle,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = FreshState.h3.copy(color = ColorPalette.titleText)
        )
    }

}
