/*
 * Turns a tap in the full player into a message naming "FullPlayer" and carrying the current
 * article and its title.
 */
package app.musicplayer

import androidx.compose.runtime.MutableState
import app.ui.action.ArticleLinkAction
import app.ui.action.OpenArticleAction
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.ArticleModel

class PlayerEventAction(
    private val isVideoMode: MutableState<Boolean>,
    private val articleState: MutableState<ArticleModel?>,
    private val onEvent: ((PendingMessage) -> Unit)?
) : () -> Unit {
    /**
     * Does nothing without onEvent. Video mode sends ArticleLinkAction, otherwise
     * OpenArticleAction; article and title may both be null.
     */
    override fun invoke() {
        val callback = onEvent ?: return

        val action = if (isVideoMode.value) {
            val article = articleState.value
            val title = articleState.value?.title
            ArticleLinkAction("FullPlayer", title, article)
        } else {
            val article = articleState.value
            val title = articleState.value?.title
            OpenArticleAction("FullPlayer", title, article)
        }

        callback(action)
    }
}
