/*
 * Emits, once every source flow has emitted, the concatenation of their latest lists, and emits
 * again on each later emission.
 */
package app.paging

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class FavoritesCombiner(private val flows: Array<Flow<List<String>>>) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        combine(*flows) { results ->
            ArrayList<String>().apply {
                // Needs at least seven flows; a shorter array fails here, and any flows past the
                // seventh are left out.
                addAll(results[0])
                addAll(results[1])
                addAll(results[2])
                addAll(results[3])
                addAll(results[4])
                addAll(results[5])
                addAll(results[6])
            }
        }.collect(collector)
    }
}
