/*
 * Flow builder body that emits a single empty list and then completes.
 */
package app.paging

import kotlinx.coroutines.flow.FlowCollector

internal class PlaylistsFavoritesFlowCollector : suspend (FlowCollector<List<Any?>>) -> Unit {
  override suspend fun invoke(collector: FlowCollector<List<Any?>>) {
    collector.emit(emptyList())
  }
}
