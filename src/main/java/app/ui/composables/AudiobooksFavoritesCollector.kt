package app.ui.composables

import kotlinx.coroutines.flow.FlowCollector

/**
 * Start value of the audiobooks favorites flow.
 */
object AudiobooksFavoritesCollector {

    /**
     * Emits an empty list before any audiobook favorites arrive.
     */
    suspend fun <T> collect(collector: FlowCollector<List<T>>) {
        // The only emission, so collectors get exactly one empty list and then completion.
        collector.emit(emptyList())
    }
}
