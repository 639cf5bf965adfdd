/*
 * Feeds the wrapped collector a Boolean for each list it collects, taken from
 * favoritesManager.containsString called with that list and userId.
 */
package app.favorites2

import kotlinx.coroutines.flow.FlowCollector

internal class OnlineGameLikedCollector(
    private val collector: FlowCollector<Boolean>,
                                                private val favoritesManager: FavoritesManager,
                                                private val userId: String
) : FlowCollector<List<String?>> {
    override suspend fun emit(newValue: List<String?>) {
        collector.emit(favoritesManager.containsString(newValue, userId))
    }
}
