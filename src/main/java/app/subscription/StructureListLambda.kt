package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.composables.SectionText
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure

/**
 * Holds one UIStructure and renders it through renderClickableHeader whenever this composable
 * content lambda runs.
 */
class StructureListLambda(val structure: UIStructure) :
    @Composable (Modifier, Any?, (PendingMessage) -> Unit) -> Unit {
    @Composable
    override fun invoke(
        modifier: Modifier,
        state: Any?,
        onAction: Function1<PendingMessage, Unit>,
    ) {
        SectionText.renderClickableHeader(
            structure, modifier, state, onAction
        )
    }
}
