/*
 * Wraps the model in a SelectArticleMessage and passes it to onClick when invoked; if onClick is
 * null, invoking it does nothing.
 */
package audiobook.ui

import kotlin.jvm.internal.Lambda
import messages.PendingMessage
import app.ui.action.SelectArticleAction as SelectArticleMessage
import evtetra.artifact.rendering.ui.model.ArticleModel

class ArticleSelectAction(
    private val onClick: ((PendingMessage) -> Unit)?,
    private val model: ArticleModel
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        onClick?.invoke(SelectArticleMessage(model))
    }
}
