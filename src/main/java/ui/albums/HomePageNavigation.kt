/*
 * When invoked, sends an ArticleAction labelled "Home Page" with the model to onNavigate. It does
 * nothing if onNavigate is null.
 */
package ui.albums

import messages.PendingMessage
import app.ui.action.ArticleAction
import evtetra.artifact.rendering.ui.model.ArticleModel

private class HomePageNavigation(
    private val onNavigate: ((PendingMessage) -> Unit)?,
    private val model: ArticleModel
) : () -> Unit {
    override fun invoke() {
        onNavigate?.invoke(
            ArticleAction("Home Page", model)
        )
    }
}
