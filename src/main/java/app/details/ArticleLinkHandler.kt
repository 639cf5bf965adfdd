/*
 * A callable handler that, when invoked, asks the host to open a page structure built from the
 * given article.
 */
package app.details

import messages.PendingMessage
import app.pages.PageStructures
import app.ui.action.OpenStructureAction
import evtetra.artifact.rendering.ui.model.ArticleModel

class ArticleLinkHandler(
    private val onEvent: ((PendingMessage) -> Unit)?,
    private val article: ArticleModel
) : (() -> Unit) {

    /**
     * Nothing is sent when onEvent is null, and the structure is built with no extra payload.
     */
    override fun invoke() {
        onEvent?.let { sender ->
            sender(OpenStructureAction(PageStructures.buildArticleJson(article, null)))
        }
    }
}
