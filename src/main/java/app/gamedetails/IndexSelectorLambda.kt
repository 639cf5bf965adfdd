/*
 * Maps a list position to itself after reading items at that position, so a position outside items
 * throws.
 */
package app.gamedetails

import com.evtetra.business.content.models.ArtWorkData

internal class IndexSelectorLambda(private val items: List<ArtWorkData>) : (Int) -> Int {
    override fun invoke(it: Int): Int = items[it].let { _ -> it }
}
