/*
 * Forwards one Boolean per received list, the value favoritesManager.containsString returns for
 * that list and userId; emit suspends until the downstream collector has handled it.
 */
package app.favorites2

import kotlinx.coroutines.flow.FlowCollector

internal class GameLikedCollector(
                                          private val collector: FlowCollector<Boolean>,
                                          private val favoritesManager: FavoritesManager,
                                          private val userId: String
) : FlowCollector<List<String?>> {
    override suspend fun emit(newValue: List<String?>) {
        collector.emit(favoritesManager.containsString(newValue, userId))
    }
}
