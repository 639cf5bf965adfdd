package app.gamedetails

import androidx.compose.runtime.Composable
import app.articlecard.RatingRow
import app.ui.text.TextFormatter
import app.ui.text.TextLayout

/**
 * Displays the formatted size value in a rating row.
 */
class SizedTextComposable(private val sizeText: Float) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The formatted size may wrap onto at most two lines.
        RatingRow(
            text = TextFormatter.formatSize(sizeText),
            maxLines = 2,
            textLayout = TextLayout.DEFAULT
        )
    }
}
