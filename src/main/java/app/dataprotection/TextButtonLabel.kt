/*
 * Renders the confirm button label used by LogoutPopup as a (RowScope) -> Unit object. It uses the
 * current h4 style, recolored with the palette's button text color, weighted through
 * FontWeights.fromValue on the ctaBold integer resource, and center-aligned.
 */
package app.dataprotection

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.text.style.TextAlign
import app.ui.text.FontWeights
import app.pages.UiDefaults
import ro.orange.games.R

class TextButtonLabel(
    val primaryText: String
) : @Composable (RowScope) -> Unit {
    @Composable // Function is marked as '@Composable'
    override fun invoke(p1: RowScope) {
        // Center alignment is the only difference from ConfirmButtonText, which is styled the same
        // way otherwise.
        Text(
            text = primaryText,
            style = UiDefaults.freshStateProvider.current.h4.copy(
                color = UiDefaults.colorPaletteProvider.current.buttonTextColor,
                fontWeight = FontWeights.fromValue(
                    integerResource(
                        R.integer.ctaBold
                    )
                ),
                textAlign = TextAlign.Center
            )
        )
    }
}
