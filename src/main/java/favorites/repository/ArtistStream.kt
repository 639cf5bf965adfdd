/*
 * Relays each artist list from localStore.artists() to the collector, suspending while collection
 * runs.
 */
package favorites.repository

import kotlinx.coroutines.flow.FlowCollector

suspend fun DefaultFavoritesRepository.artistStream(collector: FlowCollector<List<String>>) {
        localStore.artists().collect { collector.emit(it) }
    }
