/*
 * Composes the content after asking the Measurer to create its design elements, with visibility
 * checks suppressed to reach those members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.ui.composables

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.Measurer

internal class TabContentWrapperAlt(
    val semantics: Measurer,
    val content: @Composable () -> Unit
) {

    @Composable
    operator fun invoke() {
        semantics.createDesignElements()
        content()
    }
}
