/*
 * Same behaviour as OpenArticleClick: each click sends PurchaseArticleAction through onOpen, and a
 * null onOpen ignores it.
 */
package ui.albums

import app.ui.action.PurchaseArticleAction
import evtetra.artifact.rendering.ui.model.ArticleModel
import messages.PendingMessage

@Suppress("ParameterWrapping", "MaxLineLength")
class OpenArticleClickB(
    private val onOpen: ((PendingMessage) -> Unit)?,
    private val article: ArticleModel
) : () -> Unit {

    override fun invoke() {
        onOpen?.invoke(PurchaseArticleAction(article))
    }
}
