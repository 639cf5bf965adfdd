/*
 * Converts each incoming list into a Boolean by passing it with userId to
 * favoritesManager.containsString, then emits that Boolean to the downstream collector before
 * returning.
 */
package app.favorites2

import kotlinx.coroutines.flow.FlowCollector

internal class AudiobookLikedCollector(
                                               private val collector: FlowCollector<Boolean>,
                                               private val favoritesManager: FavoritesManager,
                                               private val userId: String
) : FlowCollector<List<String?>> {
    override suspend fun emit(newValue: List<String?>) {
        collector.emit(favoritesManager.containsString(newValue, userId))
    }
}
