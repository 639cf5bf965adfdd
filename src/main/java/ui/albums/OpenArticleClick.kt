/*
 * Click handler that sends PurchaseArticleAction for the article through onOpen. A null onOpen
 * makes the click do nothing.
 */
package ui.albums

import app.ui.action.PurchaseArticleAction
import evtetra.artifact.rendering.ui.model.ArticleModel
import messages.PendingMessage

@Suppress("ParameterWrapping", "MaxLineLength")
class OpenArticleClick(
    private val onOpen: ((PendingMessage) -> Unit)?,
    private val article: ArticleModel
) : () -> Unit {

    override fun invoke() {
        onOpen?.invoke(PurchaseArticleAction(article))
    }
}
