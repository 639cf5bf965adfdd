/*
 * Relays each audiobook list from localStore.audiobooks() to the collector, suspending while
 * collection runs.
 */
package favorites.repository

import kotlinx.coroutines.flow.FlowCollector

suspend fun DefaultFavoritesRepository.audiobookStream(collector: FlowCollector<List<String>>) {
        localStore.audiobooks().collect { collector.emit(it) }
    }
