package app.paging

import androidx.compose.runtime.Composable
import app.ui.placeholder.NoInternetScreen

class ProgressItemContent(private val stateHolder: z6.c_2<Any>) :
        @Composable c0.b_2.() -> Unit {

    @Composable
    override fun invoke(p1: c0.b_2) {
        with(p1) {
            // The retry action reads stateHolder.c.d when invoked, not at composition.
            NoInternetScreen.NoInternetContent(RetryLoadAction(stateHolder))
        }
    }
}
