/*
 * Holds an optional composable that only Overlay itself can assign.
 */
package evtetra.artifact.rendering.ui.model

import androidx.compose.runtime.Composable

class Overlay {
    var composable: (@Composable () -> Unit)? = null
        private set
}
