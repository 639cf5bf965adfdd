/*
 * Relays each playlist list from localStore.playlists() to the collector, suspending while
 * collection runs.
 */
package favorites.repository

import kotlinx.coroutines.flow.FlowCollector

suspend fun DefaultFavoritesRepository.playlistStream(collector: FlowCollector<List<String>>) {
        localStore.playlists().collect { collector.emit(it) }
    }
