/*
 * A callable handler that sends an article action tagged with the sheet's page category.
 */
package app.details

import messages.PendingMessage
import app.navigation2.BottomSheetState
import app.ui.action.ArticleAction
import evtetra.artifact.rendering.ui.model.ArticleModel

class ArticleOpenHandler(
    private val onEvent: ((PendingMessage) -> Unit)?,
    private val article: ArticleModel?,
    private val config: BottomSheetState
) : (() -> Unit) {

    /**
     * A message goes out only when both onEvent and article are non-null; otherwise the call does
     * nothing.
     */
    override fun invoke() {
        onEvent?.let { sender ->
            article?.let { item ->
                sender(ArticleAction(config.pageCategory, item))
            }
        }
    }
}
