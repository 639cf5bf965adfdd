package app.paging

import androidx.paging.compose.LazyPagingItems

class RetryPagingAction(private val stateHolder: LazyPagingItems<Any>) : () -> Unit {
    /**
     * No retry happens while stateHolder has no paging data yet.
     */
    override fun invoke() {
        stateHolder.retry()
    }
}
