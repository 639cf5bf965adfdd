/*
 * Wraps composable content so that the Measurer's createDesignElements runs first in each
 * composition; the file-level suppression allows access to non-public members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.artist.banner

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.Measurer

internal class SemanticsContent(
    private val config: Measurer,
    private val content: @Composable () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        config.createDesignElements()
        content.invoke()
    }

}
