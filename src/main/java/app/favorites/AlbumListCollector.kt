/*
 * Passes each list on to the wrapped collector, emitting an empty list in place of null.
 */
package app.favorites

import kotlinx.coroutines.flow.FlowCollector

class AlbumListCollector(
    private val collector: FlowCollector<List<String>>
) : FlowCollector<List<String>?> {
    override suspend fun emit(value: List<String>?) {
        collector.emit(value.orEmpty())
    }
}
