package app.ui.article

import app.ui.action.DownloadArticleAction
import app.ui.action.PlayArticleAction
import app.wallet.local.UserObroTroItem
import evtetra.artifact.rendering.ui.model.ArticleModel
import messages.PendingMessage

// The download and play requests under the names the download permission's answer
// (app.details.DownloadActionHandler) sends them by.

/** Downloads the owned [article] (its wallet item) to [pdfPath]; [articleId] is its album's or audiobook's id. */
fun ConfirmDownload(article: UserObroTroItem?, pdfPath: String?, articleId: String?): PendingMessage =
    DownloadArticleAction(article, pdfPath, articleId)

/** Plays [article]. */
fun PlayArticle(article: ArticleModel): PendingMessage = PlayArticleAction(article)
