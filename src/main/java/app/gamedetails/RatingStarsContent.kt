/*
 * Draws one star of a rating row, where the item at index is the Int value that star represents.
 * The star's tint and tap behaviour depend on whether the row is filled and on the current rating.
 */
package app.gamedetails

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.structure.ActionButton
import app.pages.UiDefaults
import ro.orange.games.R

class RatingStarsContent(
    private val items: MutableList<*>,
    private val filled: Boolean,
    private val rating: Int?,
    private val onRatingChange: (Int) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) = with(this) {
        // A non-Int item throws ClassCastException here.
        val value = (items[index] as Int)
        val color = UiDefaults.colorPaletteProvider.current.run {
            // With filled true and rating 3, a star with value 2 is tinted accent and one with
            // value 4 is inactive. With no rating, every star is inactive, and in an unfilled row
            // every star is disabled.
            when {
                !filled -> disabled
                rating == null -> inactive
                value <= rating -> accent
                else -> inactive
            }
        }
            ActionButton(
                modifier = Modifier.size(24.dp),
                icon = painterResource(id = R.drawable.ic_rating_star),
                iconModifier = Modifier.size(24.dp),
                contentDescription = "Rating star",
                tint = color,
                onClick = remember(filled, onRatingChange, value) {
                {
                    // The click lambda is remembered against filled, onRatingChange and value.
                    // Taps on an unfilled row do nothing.
                    if (filled) {
                        onRatingChange(value)
                    }
                }
            },
        )
    }
}
