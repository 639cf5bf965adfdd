/*
 * Composable function object holding one UIStructure and rendering it as a ProfileHeader,
 * forwarding the modifier, value and event callback as given.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.profile2.ProfileHeader
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure

class StructureScreen10(val structure: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, value: Any?, onEvent: (PendingMessage) -> Unit) {
        ProfileHeader(structure, modifier, value, onEvent)
    }
}
