package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.composables.SectionText
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure

/**
 * Binds one UIStructure to renderHeader so it can serve as a composable content lambda.
 */
class StructureTabsLambda(val structure: UIStructure) :
    @Composable (Modifier, Any?, (PendingMessage) -> Unit) -> Unit {
    @Composable
    override fun invoke(
        modifier: Modifier,
        state: Any?,
        onAction: Function1<PendingMessage, Unit>,
    ) {
        SectionText.renderHeader(
            structure, modifier, state, onAction
        )
    }
}
