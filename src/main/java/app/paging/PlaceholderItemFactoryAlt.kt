/*
 * Like the other placeholder factory, it sizes every grid item it handles to span two columns.
 */
package app.paging

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal object PlaceholderItemFactoryAlt : (LazyGridItemSpanScope) -> GridItemSpan {

  override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan = GridItemSpan(2)
}
