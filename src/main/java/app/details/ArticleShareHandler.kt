/*
 * A callable handler that sends a share action for the article, leaving its first two arguments
 * null.
 */
package app.details

import messages.PendingMessage
import app.ui.action.ShareArticleAction
import evtetra.artifact.rendering.ui.model.ArticleModel

class ArticleShareHandler(
    private val onEvent: ((PendingMessage) -> Unit)?,
    private val article: ArticleModel?
) : (() -> Unit) {

    /**
     * The call does nothing unless both onEvent and article are present.
     */
    override fun invoke() {
        onEvent?.let { sender ->
            article?.let { item ->
                sender(ShareArticleAction(null, null, item))
            }
        }
    }
}
