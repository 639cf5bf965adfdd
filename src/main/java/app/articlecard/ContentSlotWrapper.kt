/*
 * Behaves the same as ContentSlot: on each composition the Measurer's createDesignElements runs
 * first, then the wrapped content.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.articlecard

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.Measurer

internal class ContentSlotWrapper(
    private val semanticsModifier: Measurer,
    private val content: @Composable () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        semanticsModifier.createDesignElements()
        content.invoke()
    }
}
