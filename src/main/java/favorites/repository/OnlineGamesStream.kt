/*
 * Relays each online games list from localStore.onlineGames() to the collector, suspending while
 * collection runs.
 */
package favorites.repository

import kotlinx.coroutines.flow.FlowCollector

suspend fun DefaultFavoritesRepository.onlineGamesStream(collector: FlowCollector<List<String>>) {
        localStore.onlineGames().collect { collector.emit(it) }
    }
