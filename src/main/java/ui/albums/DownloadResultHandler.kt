/*
 * Handles the outcome of a download request. false sends SetTextAction(itemId, false). true marks
 * the record Pending and then sends PlayWalletItemAction with the record and the article's content
 * type.
 */
package ui.albums

import app.core.contentTypeOf
import app.core.updateStatus
import app.wallet.local.UserObroTroItem as ArticleDownload
import app.wallet.local.ItemStatus as ArticleStatus
import app.ui.action.PlayWalletItemAction
import app.ui.action.SetTextAction
import evtetra.artifact.rendering.ui.model.ArticleModel
import messages.PendingMessage

@Suppress("ParameterWrapping", "MaxLineLength")
class DownloadResultHandler(
    private val state: ArticleDownload,
    private val itemId: String,
    private val onResult: ((PendingMessage) -> Unit)?,
    private val article: ArticleModel
) : (Boolean) -> Unit {

    override fun invoke(o: Boolean) {
        if (!o) {
            onResult?.invoke(SetTextAction(itemId, false))
        } else {
            // The status update runs before PlayWalletItemAction is dispatched. With a null
            // onResult, only the status changes.
            updateStatus(state, ArticleStatus.Pending.getValue(), article)
            onResult?.invoke(PlayWalletItemAction(state, contentTypeOf(article), null))
        }
    }
}
