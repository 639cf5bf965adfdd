/*
 * Renders a fixed string as a composable lambda object, using the current h4 style from
 * UiDefaults.freshStateProvider, recolored with the palette's title text color and weighted by
 * passing the ctaBold integer resource through FontWeights.fromValue.
 */
package app.dataprotection

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.integerResource
import app.ui.text.FontWeights
import app.pages.UiDefaults
import ro.orange.games.R

class BodyText(
    val text: String
) : @Composable () -> Unit {
    @Composable // Function is marked as '@Composable'
    override fun invoke() {
        Text(
            text = text,
            style = UiDefaults.freshStateProvider.current.h4.copy(
                color = UiDefaults.colorPaletteProvider.current.titleTextColor,
                fontWeight = FontWeights.fromValue(
                    integerResource(
                        R.integer.ctaBold
                    )
                )
            )
        )
    }
}
