/*
 * Adapts a UIStructure into a composable taking a modifier, data and event callback; each call
 * passes the held structure and all three arguments unchanged to SettingsToggle.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import messages.PendingMessage
import app.settings4.SettingsToggle
import evtetra.artifact.rendering.ui.model.UIStructure

internal class StructureBlockM1(
    private val structure: UIStructure
) : @Composable (Modifier, Any?, (PendingMessage) -> Unit) -> Unit {

    @Composable
    override fun invoke(modifier: Modifier, data: Any?, onEvent: (PendingMessage) -> Unit) {
        SettingsToggle(structure, modifier, data, onEvent)
    }
}
