/*
 * Models a screen's state as three fixed singleton states plus Ready, which carries the composable
 * content to draw.
 */
package evtetra.artifact.rendering.ui.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import messages.PendingMessage

sealed class UIState {
    object Initiating : UIState()

    object Loading : UIState()

    object Error : UIState()

    class Ready(val view: @Composable (Modifier, Any?, (PendingMessage) -> Unit) -> Unit) : UIState()
}
