/*
 * Calls the Measurer's createDesignElements and then the caller's content, in that order and in
 * one composition. The suppression turns off visibility errors for these ConstraintLayout calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package audiobook.ui

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.Measurer

internal class ContentLambda(
    private val layoutScope: Measurer,
    private val content: @Composable () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        layoutScope.createDesignElements()
        content()
    }
}
