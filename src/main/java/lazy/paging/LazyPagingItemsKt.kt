package lazy.paging

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import y6.h0_2
import y6.i0_2
import y6.o1_2
import y6.q1_2

/** Initial load states, not loading for refresh, prepend and append. */
val EmptyPagingConfig = h0_2.c_2(false).let { i0_2(it, it, it) }

/**
 * Helper function to collect a [Flow] of paging data into a
 * [LazyPagingItems] object which allows for the collection and display of
 * multi-page data in a list.
 */
@Composable
public fun <T : Any> Flow<o1_2<T>>.collectAsLazyPagingItems(): LazyPagingItems<T> {
  val lazyPagingItems = remember(this) { LazyPagingItems<T>(this) }

  LaunchedEffect(lazyPagingItems) {
    collectPagingData(lazyPagingItems)
  }

  LaunchedEffect(lazyPagingItems) { collectPagingEvents(lazyPagingItems) }

  return lazyPagingItems
}

/** Collect paging data. */
private suspend fun collectPagingData(lazyPagingItems: LazyPagingItems<*>) { lazyPagingItems.flow
  .collectLatest { lazyPagingItems.pager.g.a(0, q1_2(lazyPagingItems.pager, it, null)) } }

/** Collect paging events. */
private suspend fun collectPagingEvents(
  lazyPagingItems: LazyPagingItems<*>
) { lazyPagingItems.pager.k.collect(PagingItemsCollector(lazyPagingItems)) }
