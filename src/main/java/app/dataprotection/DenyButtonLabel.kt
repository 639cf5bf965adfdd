package app.dataprotection

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.integerResource
import app.pages.UiDefaults
import app.util.AppUtils
import ro.orange.games.R

/**
 * The outlined deny button's text: h4 in the primary text colour, the colour of its border.
 */
class DenyButtonLabel(private val text: String) {
    @Composable
    fun Label() {
        val freshState = UiDefaults.freshStateProvider.current
        val colorPalette = UiDefaults.colorPaletteProvider.current

        Text(
            text = text,
            modifier = Modifier,
            style = freshState.h4.copy(
                color = colorPalette.textPrimary,
                fontWeight = AppUtils.boldWeight(integerResource(R.integer.ctaBold))
            )
        )
    }
}
