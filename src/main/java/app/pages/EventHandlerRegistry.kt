package app.pages

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.structure.renderStructure
import evtetra.artifact.rendering.ui.model.UIStructure
import messages.PendingMessage

/**
 * The handler that draws the "items-list-handler" and "horizontal-scrollable" templates; by
 * default a row of the substructures that scrolls sideways. The app may set another.
 */
internal object EventHandlerRegistry {
    var EVENT_HANDLER: (@Composable (UIStructure, Modifier, Any?, (PendingMessage) -> Unit) -> Unit)? =
        { structure, modifier, data, onMessage -> renderStructure(structure, modifier, data, onMessage) }
}
