/*
 * A callable that sends one of two article actions, chosen by the bookmarked flag at the moment it
 * is called.
 */
package app.details

import androidx.compose.runtime.MutableState
import messages.PendingMessage
import app.navigation2.BottomSheetState
import app.ui.action.ArticleLinkAction
import app.ui.action.OpenArticleAction
import evtetra.artifact.rendering.ui.model.ArticleModel

class ToggleBookmarkHandler(
    private val onEvent: ((PendingMessage) -> Unit)?,
    private val article: ArticleModel?,
    private val state: BottomSheetState,
    private val bookmarked: MutableState<Boolean>
) : (() -> Unit) {

    override fun invoke() {
        // If bookmarked is true, an ArticleLinkAction is sent; if false, an OpenArticleAction is
        // sent. Both carry the sheet's page category and event label, and the article, which may
        // be null.
        onEvent?.let { sender ->
            if (bookmarked.value) {
                sender(ArticleLinkAction(state.pageCategory, state.eventLabel, article))
            } else {
                sender(OpenArticleAction(state.pageCategory, state.eventLabel, article))
            }
        }
    }
}
