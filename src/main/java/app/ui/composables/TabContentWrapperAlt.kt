package app.ui.composables

import androidx.compose.runtime.Composable
import w2.g0_2

class TabContentWrapperAlt(
    val semantics: g0_2,
    val content: @Composable () -> Unit
) {

    @Composable
    operator fun invoke() {
        semantics.d()
        content()
    }
}
