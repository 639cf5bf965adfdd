/*
 * Renders a confirm-button label in the UiDefaults h2 style. The text is recoloured to onPrimary,
 * and its font weight comes from the ctaBold integer resource.
 */
package app.payment.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.integerResource
import app.ui.text.fontWeightOf as toFontWeight
import app.pages.UiDefaults
import ro.orange.games.R

class ButtonLabel(
    private val label: String,
) {
    @Composable
    operator fun invoke() {
        Text(
            text = label,
            style = UiDefaults.freshStateProvider.current.h2.copy(
                color = UiDefaults.colorPaletteProvider.current.onPrimary,
                fontWeight = toFontWeight(integerResource(R.integer.ctaBold))
            )
        )
    }
}
