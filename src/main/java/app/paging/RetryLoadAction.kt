package app.paging

import androidx.paging.compose.LazyPagingItems

class RetryLoadAction(private val stateHolder: LazyPagingItems<Any>) : () -> Unit {
    /**
     * Same as RetryPagingAction: no retry while stateHolder has no paging data yet.
     */
    override fun invoke() {
        stateHolder.retry()
    }
}
