/*
 * Exposes the close icon, play-again and back labels as composable lambdas; play-again needs a
 * RowScope receiver.
 */
package arcade

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ArcadeComposables {
    val closeIcon: @Composable () -> Unit = { CloseIconContent() }

    val playAgainButton: @Composable RowScope.() -> Unit = { PlayAgainButton(this) }

    val backButton: @Composable () -> Unit = { BackButton() }
}
