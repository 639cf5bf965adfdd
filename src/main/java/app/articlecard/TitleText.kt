/*
 * Shows a title on a single line, cut with an ellipsis when too long, in the theme's h3 style
 * recolored to textPrimary.
 */
package app.articlecard

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import app.pages.UiDefaults

@Composable
fun TitleText(textValue : String) {
    Text(
        text = textValue,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = UiDefaults.freshStateProvider.current.h3.copy(color = UiDefaults.colorPaletteProvider.current.textPrimary),
    )
}
