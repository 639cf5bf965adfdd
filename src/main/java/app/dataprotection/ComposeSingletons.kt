/*
 * Holds one shared composable lambda that shows the progress overlay.
 */
package app.dataprotection

import androidx.compose.runtime.Composable

internal object ComposeSingletons {
    val progressOverlay = @Composable {
        ProgressOverlayContent()
    }
}
