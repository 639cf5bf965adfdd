/*
 * Gives a span function for lazy grid items: every item it is applied to spans two columns.
 */
package app.paging

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * Each call builds a fresh GridItemSpan(2).
 */
object ItemBuilder : (LazyGridItemSpanScope) -> GridItemSpan {

    override fun invoke(p1: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(2)
    }
}
