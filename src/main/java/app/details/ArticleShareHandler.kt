package app.details

import messages.PendingMessage
import app.ui.share.ArticleShareAction
import evtetra.artifact.rendering.ui.model.ArticleModel

class ArticleShareHandler(
    private val onEvent: ((PendingMessage) -> Unit)?,
    private val article: ArticleModel?
) : (() -> Unit) {

    override fun invoke() {
        // Both onEvent and article must be non-null, otherwise no share action is sent.
        onEvent?.let { sender ->
            article?.let { item ->
                sender(ArticleShareAction(item))
            }
        }
    }
}
