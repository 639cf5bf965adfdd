package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure
import plancard.PriceCard

/**
 * Adapts a UIStructure into a composable taking a modifier, data and event callback; each call
 * passes the held structure and all three arguments unchanged to PriceCard.
 */
internal class StructureBlockL0(
    private val structure: UIStructure
) : @Composable (Modifier, Any?, (PendingMessage) -> Unit) -> Unit {

    @Composable
    override fun invoke(modifier: Modifier, data:Any?, onEvent: (PendingMessage) -> Unit) {
        PriceCard(structure, modifier, data, onEvent)
    }
}
