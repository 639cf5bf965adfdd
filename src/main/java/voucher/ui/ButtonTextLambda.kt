/*
 * Draws a fixed label as button content inside a row, using the current button style from
 * UiDefaults, recoloured with the palette's call-to-action text colour and weighted through
 * fontWeightOf from an integer resource.
 */
package voucher.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.integerResource
import app.pages.UiDefaults
import app.ui.text.fontWeightOf
import ro.orange.games.R

class ButtonTextLambda(private val text: String) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // The style and palette come from composition providers, so the label follows whatever
        // values the enclosing tree supplies.
        val freshState = UiDefaults.freshStateProvider.current
        val buttonStyle = freshState.button
        val colors = UiDefaults.colorPaletteProvider.current
        Text(
            text = text,
            style = buttonStyle.copy(
                color = colors.ctaTextColor,
                fontWeight = fontWeightOf(integerResource(R.integer.ctaBold))
            )
        )
    }
}
