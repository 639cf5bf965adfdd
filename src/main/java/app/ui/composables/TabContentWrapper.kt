@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.ui.composables

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.Measurer

internal class TabContentWrapper(
    val semantics: Measurer,
    val content: @Composable () -> Unit
) {

    @Composable
    operator fun invoke() {
        // createDesignElements() runs before content on every composition; keep this order.
        semantics.createDesignElements()
        content()
    }
}
