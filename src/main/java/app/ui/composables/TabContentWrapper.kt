package app.ui.composables

import androidx.compose.runtime.Composable
import w2.g0_2

class TabContentWrapper(
    val semantics: g0_2,
    val content: @Composable () -> Unit
) {

    @Composable
    operator fun invoke() {
        // d() runs before content on every composition; keep this order.
        semantics.d()
        content()
    }
}
