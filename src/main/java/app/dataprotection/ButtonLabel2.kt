/*
 * Renders the given text as a button label in the theme's h4 style, recoloured with the palette's
 * button text color.
 */
package app.dataprotection

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.integerResource
import app.pages.UiDefaults
import app.util.AppUtils
import ro.orange.games.R

class ButtonLabel2(private val text: String) {
    @Composable
    fun Label() {
        val freshState = UiDefaults.freshStateProvider.current
        val colorPalette = UiDefaults.colorPaletteProvider.current

        // The font weight comes from the ctaBold integer resource passed through
        // AppUtils.boldWeight, so the weight can differ by resource configuration.
        Text(
            text = text,
            modifier = Modifier,
            style = freshState.h4.copy(
                color = colorPalette.buttonText,
                fontWeight = AppUtils.boldWeight(integerResource(R.integer.ctaBold))
            )
        )
    }
}
