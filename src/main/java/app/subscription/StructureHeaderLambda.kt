package app.subscription

import account.AccountSection
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure

/**
 * Binds one UIStructure to AccountSection so it can be used as a composable content lambda.
 */
class StructureHeaderLambda(val structure: UIStructure) :
    @Composable (Modifier, Any?, (PendingMessage) -> Unit) -> Unit {
    @Composable
    override fun invoke(
        modifier: Modifier,
        state: Any?,
        onAction: Function1<PendingMessage, Unit>,
    ) {
        AccountSection(
            structure, modifier, state, onAction
        )
    }
}
