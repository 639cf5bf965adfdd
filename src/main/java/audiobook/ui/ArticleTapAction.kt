/*
 * Does the same as ArticleSelectAction: invoking it sends a SelectArticleMessage for the model to
 * onClick, and a null onClick makes it do nothing.
 */
package audiobook.ui

import kotlin.jvm.internal.Lambda
import messages.PendingMessage
import app.ui.action.SelectArticleAction as SelectArticleMessage
import evtetra.artifact.rendering.ui.model.ArticleModel

class ArticleTapAction(
    private val onClick: ((PendingMessage) -> Unit)?,
    private val model: ArticleModel
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        onClick?.invoke(SelectArticleMessage(model))
    }
}
