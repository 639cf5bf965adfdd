/*
 * Composable function object holding one UIStructure and rendering it as a SettingsRow, with
 * modifier, value and event callback passed through.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.profile2.SettingsRow
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure

class StructureScreen14(val structure: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, value: Any?, onEvent: (PendingMessage) -> Unit) {
        SettingsRow(structure, modifier, value, onEvent)
    }
}
