/*
 * Turns index-based lazy list slots into calls of the content lambda, passing the paging item at
 * that index, which may be null, with the scope as receiver.
 */
package app.paging

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems

internal class PagedItemContent<T : Any>(
    private val content: @Composable LazyItemScope.(T?) -> Unit,
    private val itemSource: LazyPagingItems<T>,
) : @Composable (LazyItemScope, Int) -> Unit {

  @Composable
  override fun invoke(
      scope: LazyItemScope,
      index: Int,
  ) {
    scope.content(itemSource[index])
  }
}
