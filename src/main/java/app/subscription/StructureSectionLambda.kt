package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import arcade.PrizeUi
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure

/**
 * Wraps one UIStructure as a composable content lambda; every call passes the same structure
 * first to prizeSection.
 */
class StructureSectionLambda(val structure: UIStructure) :
    @Composable (Modifier, Any?, (PendingMessage) -> Unit) -> Unit {
    @Composable
    override fun invoke(
        modifier: Modifier,
        state: Any?,
        onAction: Function1<PendingMessage, Unit>,
    ) {
        PrizeUi.prizeSection(
            structure, modifier, state, onAction
        )
    }
}
