package lazy.paging

import kotlinx.coroutines.flow.FlowCollector
import y6.o_2

internal class PagingItemsCollector(
  private val lazyPagingItems: LazyPagingItems<*>
) : FlowCollector<o_2> {
  override suspend fun emit(value: o_2) { lazyPagingItems.pagingData.value = value }
}
