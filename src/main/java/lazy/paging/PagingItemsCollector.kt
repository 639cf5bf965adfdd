/*
 * Mirrors each load state the pager emits into the paging items' Compose state, replacing the
 * previous value.
 */
package lazy.paging

import kotlinx.coroutines.flow.FlowCollector
import androidx.paging.CombinedLoadStates

internal class PagingItemsCollector(
  private val lazyPagingItems: LazyPagingItems<*>
) : FlowCollector<CombinedLoadStates> {
  override suspend fun emit(value: CombinedLoadStates) { lazyPagingItems.pagingData.value = value }
}
