/*
 * Renders text as a full-width, centred caption in the theme's h4 style, using the secondary text
 * color.
 */
package app.dataprotection

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.pages.UiDefaults
import app.ui.text.scaledSp

class LabelItem(private val text: String) {

    @Composable
    fun Item() {
        val freshState = UiDefaults.freshStateProvider.current
        val colorPalette = UiDefaults.colorPaletteProvider.current

        // The fontSize of scaledSp(11) replaces the h4 size, and fillMaxWidth is needed so that
        // TextAlign.Center centres the text across the whole row and not just within the text's
        // own bounds.
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            style = freshState.h4.copy(
                color = colorPalette.textSecondary,
                fontSize = scaledSp(11),
                textAlign = TextAlign.Center
            )
        )
    }
}
