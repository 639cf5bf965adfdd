package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.library.ArticleItem
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure

/**
 * Adapts one UIStructure into a composable content lambda that always renders it as an
 * ArticleItem.
 */
class StructureGridLambda(val structure: UIStructure) :
    @Composable (Modifier, Any?, (PendingMessage) -> Unit) -> Unit {
    @Composable
    override fun invoke(
        modifier: Modifier,
        state: Any?,
        onAction: Function1<PendingMessage, Unit>,
    ) {
        ArticleItem(
            structure, modifier, state, onAction
        )
    }
}
