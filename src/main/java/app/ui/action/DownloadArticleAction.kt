package app.ui.action

import app.subscription.ArticleFileHelper.buildDownloadPath
import app.wallet.local.UserObroTroItem
import evtetra.artifact.rendering.ui.model.ArticleModel
import messages.PendingMessage

/**
 * Asks to download an owned track or chapter: its wallet [item], the [downloadPath] its file is
 * stored under and the id of the album or audiobook it belongs to ([collectionId]), whose items are
 * refreshed once the file is in.
 */
class DownloadArticleAction(
    val item: UserObroTroItem?,
    val downloadPath: String?,
    val collectionId: String?
) : PendingMessage {
    /** The article itself, when the download is asked for from its card. */
    var article: ArticleModel? = null

    constructor(article: ArticleModel) : this(null, buildDownloadPath(article), article.collectionInfo?.articleId) {
        this.article = article
    }
}
