/*
 * Adapts a UIStructure into a composable taking a modifier, data and event callback; each call
 * passes the held structure and all three arguments unchanged to StructureScreen.renderStructure.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import messages.PendingMessage
import app.structure2.StructureScreen
import evtetra.artifact.rendering.ui.model.UIStructure

internal class StructureBlockM2(
    private val structure: UIStructure
) : @Composable (Modifier, Any?, (PendingMessage) -> Unit) -> Unit {

    @Composable
    override fun invoke(modifier: Modifier, data: Any?, onEvent: (PendingMessage) -> Unit) {
        StructureScreen.renderStructure(structure, modifier, data, onEvent)
    }
}
