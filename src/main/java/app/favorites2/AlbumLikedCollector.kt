/*
 * Turns each emitted list of strings into a liked flag: the list and userId go to
 * favoritesManager.containsString, and its Boolean result is forwarded downstream.
 */
package app.favorites2

import kotlinx.coroutines.flow.FlowCollector

internal class AlbumLikedCollector(
                                           private val collector: FlowCollector<Boolean>,
                                           private val favoritesManager: FavoritesManager,
                                           private val userId: String
) : FlowCollector<List<String?>> {
    override suspend fun emit(newValue: List<String?>) {
        collector.emit(favoritesManager.containsString(newValue, userId))
    }
}
