package app.paging

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.placeholder.NoInternetScreen
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.paging.compose.LazyPagingItems

class PagingFooterContent(private val stateHolder: LazyPagingItems<Any>) :
        @Composable (LazyGridItemScope) -> Unit {

    @Composable
    override fun invoke(p1: LazyGridItemScope) {
        with(p1) {
            // The full-width Box lets the no-internet content span the footer; its retry reads
            // stateHolder only when tapped.
            Box(Modifier.fillMaxWidth()) {
                NoInternetScreen.NoInternetContent(RetryPagingAction(stateHolder))
            }
        }
    }
}
