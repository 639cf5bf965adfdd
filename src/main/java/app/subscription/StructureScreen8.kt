/*
 * Composable function object that keeps one UIStructure and renders it as a HeroSlide, passing
 * modifier, value and event callback through.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.buttons.HeroSlide
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure

class StructureScreen8(val structure: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, value: Any?, onEvent: (PendingMessage) -> Unit) {
        HeroSlide(structure, modifier, value, onEvent)
    }
}
