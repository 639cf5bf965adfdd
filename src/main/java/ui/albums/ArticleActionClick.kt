/*
 * Click handler that branches on the item's stored status. A downloadable item sets
 * downloadRequested to true for the caller's state to react to. A playable item sends a resume or
 * play action through onOpen. Any other status does nothing.
 */
package ui.albums

import app.wallet.local.UserObroTroItem as ArticleDownload
import app.wallet.local.ItemStatus as ArticleStatus
import app.ui.action.PlayArticleAction
import app.ui.content.ResumeArticleAction
import evtetra.artifact.rendering.ui.model.ArticleModel
import messages.PendingMessage
import androidx.compose.runtime.MutableState

@Suppress("ParameterWrapping", "MaxLineLength")
class ArticleActionClick(
    private val state: ArticleDownload,
    private val onOpen: ((PendingMessage) -> Unit)?,
    private val downloadRequested: MutableState<Boolean>,
    private val article: ArticleModel
) : () -> Unit {

    override fun invoke() {
        val e = state.status
        // The stored status is compared with getValue() of the enum, so both sides must use the
        // same encoding.
        if (e == ArticleStatus.Downloadable.getValue()) {
            downloadRequested.value = true
        } else if (e == ArticleStatus.Playable.getValue()) {
            // When onOpen is null, a click on a playable item is dropped.
            onOpen?.let {
                // A null item list counts as empty and selects PlayArticleAction.
                if ((
                    article.collectionEntries?.size() ?: 0
                    ) > 0
                ) {
                    // Three collection entries, for instance, give 3 > 0 and send
                    // ResumeArticleAction.
                    it(ResumeArticleAction(article))
                } else {
                    it(PlayArticleAction(article))
                }
            }
        }
    }
}
