package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.about.ui.AboutContent
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure

/**
 * Adapts one UIStructure into a composable content lambda that always renders it through
 * AboutContent.
 */
class StructureCardLambda(val structure: UIStructure) :
    @Composable (Modifier, Any?, (PendingMessage) -> Unit) -> Unit {
    @Composable
    override fun invoke(
        modifier: Modifier,
        state: Any?,
        onAction: Function1<PendingMessage, Unit>,
    ) {
        AboutContent(
            structure, modifier, state, onAction
        )
    }
}
