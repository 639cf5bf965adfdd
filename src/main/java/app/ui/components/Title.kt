/*
 * Draws one line of text in the themed h5 style and title colour, cutting a long title with an
 * ellipsis.
 */
package app.ui.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import app.pages.UiDefaults.freshStateProvider as LocalAppTypography
import app.pages.UiDefaults.colorPaletteProvider as LocalColorPalette

/** Renders a title using themed typography */
@Composable
fun Title(
    text: String,
    modifier: Modifier = Modifier
) {
    val freshState = LocalAppTypography.current
    val colorPalette = LocalColorPalette.current
    // copy overrides only the colour, so the h5 size, weight and family stay as the theme sets
    // them.
    Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = freshState.h5.copy(
            color = colorPalette.titleText
        ),
    )
}
