/*
 * Maps every list it receives to one Boolean from favoritesManager.containsString with userId, and
 * emits it to the wrapped collector, one value per list.
 */
package app.favorites2

import kotlinx.coroutines.flow.FlowCollector

internal class ArtistLikedCollector(
                                            private val collector: FlowCollector<Boolean>,
                                            private val favoritesManager: FavoritesManager,
                                            private val userId: String
) : FlowCollector<List<String?>> {
    override suspend fun emit(newValue: List<String?>) {
        collector.emit(favoritesManager.containsString(newValue, userId))
    }
}
