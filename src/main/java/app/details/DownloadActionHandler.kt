/*
 * Turns a Boolean result into a message for onAction, keyed on the current status string. A false
 * result sends SetTextAction(articleId, false). A true result either marks the download item
 * pending and asks to confirm the download, or plays the article. Any other status sends nothing.
 */
package app.details

import androidx.compose.runtime.MutableState
import app.subscription.ArticleFiles
import app.subscription.PageUtils
import app.ui.action.SetTextAction
import app.ui.article.ConfirmDownload
import app.ui.article.PlayArticle
import messages.PendingMessage
import app.wallet.local.ItemStatus
import app.wallet.local.UserObroTroItem
import evtetra.artifact.rendering.ui.model.ArticleModel

class DownloadActionHandler(
    val onAction: ((PendingMessage) -> Unit)?,
    val articleId: String,
    val article: ArticleModel?,
    val statusState: MutableState<String>,
    val downloadState: MutableState<UserObroTroItem>,
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (!result) {
            onAction?.invoke(SetTextAction(articleId, false))
            return
        }

        // The status must equal one of these ItemStatus strings exactly, or nothing is sent.
        val downloadable = statusState.value == ItemStatus.Downloadable.value
        val playable = statusState.value == ItemStatus.Playable.value

        if (downloadable) {
            // markPending runs before the message is built.
            PageUtils.markPending(downloadState.value, ItemStatus.Pending.value, article)
            onAction?.invoke(
                ConfirmDownload(
                    article = downloadState.value,
                    pdfPath = ArticleFiles.buildDownloadPath(article),
                    articleId = article?.collectionInfo?.articleId,
                )
            )
        } else if (playable) {
            // A null article skips playback.
            article?.let {
                onAction?.invoke(PlayArticle(it))
            }
        }
    }
}
