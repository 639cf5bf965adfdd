/*
 * Centred message text in the theme's h4 style and the palette's text colour. It takes the same
 * ctaBold weight resource that BoldButtonLabel uses.
 */
package app.dataprotection

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import app.pages.UiDefaults
import app.resources.ParcelWriter
import app.ui.text.FontWeights
import ro.orange.games.R

@Composable
fun MessageText(text: String) {
    val uiState = UiDefaults.freshStateProvider.current
    val colorPalette = UiDefaults.colorPaletteProvider.current
    Text(
        text,
        style = uiState.h4.copy(
            color = colorPalette.textColor,
            fontWeight = FontWeights.fromValue(ParcelWriter.integerResource(R.integer.ctaBold)),
            textAlign = TextAlign.Center
        )
    )
}
