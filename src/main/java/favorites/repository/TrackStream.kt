/*
 * Relays each track list from localStore.tracks() to the collector, suspending while collection
 * runs.
 */
package favorites.repository

import kotlinx.coroutines.flow.FlowCollector

suspend fun DefaultFavoritesRepository.trackStream(collector: FlowCollector<List<String>>) {
        localStore.tracks().collect { collector.emit(it) }
    }
