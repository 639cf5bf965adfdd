/*
 * Renders a confirm label as a (RowScope) -> Unit object for button content slots. The label uses
 * the current h4 style, the palette's button text color and the weight from the ctaBold integer
 * resource.
 */
package app.dataprotection

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.integerResource
import app.ui.text.FontWeights
import app.pages.UiDefaults
import ro.orange.games.R

class ConfirmButtonText(
    val label: String
) : @Composable (RowScope) -> Unit {
    @Composable // Function is marked as '@Composable'
    override fun invoke(p1: RowScope) {
        // Unlike TextButtonLabel, this sets no text alignment.
        Text(
            text = label,
            style = UiDefaults.freshStateProvider.current.h4.copy(
                color = UiDefaults.colorPaletteProvider.current.buttonTextColor,
                fontWeight = FontWeights.fromValue(
                    integerResource(
                        R.integer.ctaBold
                    )
                )
            )
        )
    }
}
