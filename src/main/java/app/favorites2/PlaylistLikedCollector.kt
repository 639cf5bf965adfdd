/*
 * Each list passed to emit yields a single Boolean from favoritesManager.containsString with
 * userId, which is emitted straight to the wrapped Boolean collector.
 */
package app.favorites2

import kotlinx.coroutines.flow.FlowCollector

internal class PlaylistLikedCollector(
                                              private val collector: FlowCollector<Boolean>,
                                              private val favoritesManager: FavoritesManager,
                                              private val userId: String
) : FlowCollector<List<String?>> {
    override suspend fun emit(newValue: List<String?>) {
        collector.emit(favoritesManager.containsString(newValue, userId))
    }
}
