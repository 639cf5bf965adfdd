/*
 * Relays each cloud games list from localStore.cloudGames() to the collector, suspending while
 * collection runs.
 */
package favorites.repository

import kotlinx.coroutines.flow.FlowCollector

suspend fun DefaultFavoritesRepository.cloudGamesStream(collector: FlowCollector<List<String>>) {
        localStore.cloudGames().collect { collector.emit(it) }
    }
