/*
 * Renders the localized cancel label in the fresh state's h4 style, recolored with the palette's
 * cancel text color.
 */
package app.dataprotection

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import app.pages.UiDefaults
import app.util.AppUtils
import ro.orange.games.R

@Composable
fun CancelButtonContent() {
    val text = stringResource(R.string.cancel)
    val freshState = UiDefaults.freshStateProvider.current
    val textStyle = freshState.h4
    val colorPalette = UiDefaults.colorPaletteProvider.current
    // The weight comes from the ctaBold integer resource through AppUtils.fontWeight, so it can
    // differ per resource configuration.
    Text(text, style = textStyle.copy(color = colorPalette.cancelText,
        fontWeight = AppUtils.fontWeight(integerResource(R.integer.ctaBold))))
}
