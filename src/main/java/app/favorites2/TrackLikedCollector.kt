/*
 * Bridges a list flow to a Boolean collector: emit calls favoritesManager.containsString with the
 * new list and userId and emits what it returns, unchanged.
 */
package app.favorites2

import kotlinx.coroutines.flow.FlowCollector

internal class TrackLikedCollector(
                                           private val collector: FlowCollector<Boolean>,
                                           private val favoritesManager: FavoritesManager,
                                           private val userId: String
) : FlowCollector<List<String?>> {
    override suspend fun emit(newValue: List<String?>) {
        collector.emit(favoritesManager.containsString(newValue, userId))
    }
}
