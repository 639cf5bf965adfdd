/*
 * Label for Row-scoped slots such as Button content. It draws the text in the theme's h2 style,
 * with the palette's CTA text colour and a weight taken from the ctaBold integer resource.
 */
package app.dataprotection

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.pages.UiDefaults
import app.resources.ParcelWriter
import app.ui.text.FontWeights
import ro.orange.games.R

@Composable
fun RowScope.BoldButtonLabel(
    text: String
) {
    // Both values are read from the current composition.
    val uiState = UiDefaults.freshStateProvider.current
    val colorPalette = UiDefaults.colorPaletteProvider.current
    Text(
        text,
        style = uiState.h2.copy(
            color = colorPalette.ctaTextColor,
            fontWeight = FontWeights.fromValue(ParcelWriter.integerResource(R.integer.ctaBold))
        ),
    )
}
