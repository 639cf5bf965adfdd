package app.gamedetails

import androidx.compose.runtime.Composable
import app.articlecard.RatingRow
import app.format.formatRating

/**
 * Displays the average rating, with one decimal, in a rating row.
 */
class SizedTextComposable(private val ratingAverage: Float) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        RatingRow(
            rating = formatRating(ratingAverage.toDouble())
        )
    }
}
