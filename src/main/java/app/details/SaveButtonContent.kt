/*
 * Shows the localized save-changes label, using the current text style recoloured with the
 * palette's button-text colour.
 */
package app.details

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.pages.UiDefaults
import ro.orange.games.R
import app.ui.theme.textStyle

@Composable
fun SaveButtonContent() {
    val textStyle = UiDefaults.freshStateProvider.current.textStyle
    val palette = UiDefaults.colorPaletteProvider.current
    // copy keeps every other field of the text style and replaces only its colour.
    Text(
        text = stringResource(R.string.saveChanges),
        style = textStyle.copy(color = palette.buttonText)
    )
}
