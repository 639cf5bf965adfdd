/*
 * Composable function object holding one UIStructure and rendering it with BannerView, passing
 * modifier, value and event callback straight through.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.buttons.BannerView
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure

class StructureScreen12(val structure: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, value: Any?, onEvent: (PendingMessage) -> Unit) {
        BannerView(structure, modifier, value, onEvent)
    }
}
