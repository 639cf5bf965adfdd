/*
 * Supplies a cancel label as an object of the (RowScope) -> Unit type that Compose button content
 * slots use, so it can be passed to a button or invoked inside a row-scoped button body.
 */
package app.dataprotection

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.integerResource
import app.ui.text.FontWeights
import app.pages.UiDefaults
import ro.orange.games.R

class CancelButtonText(val cancelLabel: String) : @Composable (RowScope) -> Unit {
    @Composable // Function is marked as '@Composable'
    override fun invoke(p1: RowScope) {
        // Uses the h2 style, while ConfirmButtonText and TextButtonLabel use h4, together with the
        // palette's button text color and the ctaBold weight.
        Text(
            text = cancelLabel,
            style = UiDefaults.freshStateProvider.current.h2.copy(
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
