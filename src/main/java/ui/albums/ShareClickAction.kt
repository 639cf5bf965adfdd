package ui.albums

import app.ui.action.ArticleAction
import evtetra.artifact.rendering.ui.model.ArticleModel
import messages.PendingMessage

/** The album hero's share button: asks to share [model], from the album page. */
class ShareClickAction(
    private val onAction: ((PendingMessage) -> Unit)?,
    private val model: ArticleModel,
) : () -> Unit {
    override fun invoke() {
        onAction?.invoke(ArticleAction("Album Page", model))
    }
}
