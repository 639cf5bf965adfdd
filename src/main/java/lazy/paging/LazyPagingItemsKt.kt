package lazy.paging

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData

/** Initial load states, not loading for refresh, prepend and append. */
val EmptyPagingConfig = LoadState.NotLoading(false).let { LoadStates(it, it, it) }

/**
 * Helper function to collect a [Flow] of paging data into a
 * [LazyPagingItems] object which allows for the collection and display of
 * multi-page data in a list.
 */
@Composable
public fun <T : Any> Flow<PagingData<T>>.collectAsLazyPagingItems(): LazyPagingItems<T> {
  val lazyPagingItems = remember(this) { LazyPagingItems<T>(this) }

  LaunchedEffect(lazyPagingItems) {
    collectPagingData(lazyPagingItems)
  }

  LaunchedEffect(lazyPagingItems) { collectPagingEvents(lazyPagingItems) }

  return lazyPagingItems
}

/** Collect paging data. */
private suspend fun collectPagingData(lazyPagingItems: LazyPagingItems<*>) { lazyPagingItems.flow
  .collectLatest { lazyPagingItems.pager.collectFrom(it) } }

/** Collect paging events. */
private suspend fun collectPagingEvents(
  lazyPagingItems: LazyPagingItems<*>
) { lazyPagingItems.pager.loadStateFlow.collect(PagingItemsCollector(lazyPagingItems)) }
