/*
 * Adapts one UIStructure, fixed at construction, into a composable function value whose invocation
 * passes it with the caller's modifier, data and message callback to renderSection.
 */
package app.pages

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import messages.PendingMessage
import structures.renderSection
import evtetra.artifact.rendering.ui.model.UIStructure

internal class CarouselRenderer(private val structure: UIStructure) :
    @Composable (Modifier, Any?, (PendingMessage) -> Unit) -> Unit {
    @Composable
    override fun invoke(modifier: Modifier, data: Any?, onMessage: (PendingMessage) -> Unit) {
        renderSection(structure, modifier, data, onMessage)
    }
}
