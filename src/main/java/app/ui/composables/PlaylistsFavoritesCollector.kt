package app.ui.composables

import kotlinx.coroutines.flow.FlowCollector

/**
 * Start value of the playlists favorites flow.
 */
object PlaylistsFavoritesCollector {

    /**
     * Emits an empty list before any playlist favorites arrive.
     */
    suspend fun <T> collect(collector: FlowCollector<List<T>>) {
        // The only emission, so collectors get exactly one empty list and then completion.
        collector.emit(emptyList())
    }
}
