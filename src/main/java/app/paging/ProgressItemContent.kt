/*
 * Shows the no-internet placeholder as a lazy list item. Its retry goes to a RetryLoadAction,
 * which calls retry on the shared LazyPagingItems.
 */
package app.paging

import androidx.compose.runtime.Composable
import app.ui.placeholder.NoInternetScreen
import androidx.paging.compose.LazyPagingItems
import androidx.compose.foundation.lazy.LazyItemScope

class ProgressItemContent(private val stateHolder: LazyPagingItems<Any>) :
        @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(p1: LazyItemScope) {
        with(p1) {
            // The retry action reads stateHolder when invoked, not at composition.
            NoInternetScreen.NoInternetContent(RetryLoadAction(stateHolder))
        }
    }
}
