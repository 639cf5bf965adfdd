package app.paging

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.placeholder.NoInternetScreen

class PagingFooterContent(private val stateHolder: z6.c_2<Any>) :
        @Composable d0.b0_2.() -> Unit {

    @Composable
    override fun invoke(p1: d0.b0_2) {
        with(p1) {
            // The full-width Box lets the no-internet content span the footer; its retry reads
            // stateHolder.c.d only when tapped.
            Box(Modifier.fillMaxWidth()) {
                NoInternetScreen.NoInternetContent(RetryPagingAction(stateHolder))
            }
        }
    }
}
