/*
 * Emits a single empty list to the given flow collector, then returns.
 */
package app.ui.composables

import kotlinx.coroutines.flow.FlowCollector

object AlbumFavoritesCollector {

    suspend operator fun invoke(collector: FlowCollector<List<Any?>>) {
        collector.emit(emptyList())
    }
}
