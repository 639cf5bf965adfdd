/*
 * Starts the download for the header's article through DownloadViewModel and forwards each
 * progress percent to progressState through HeroBannerProgressLambda. AudiobookContent launches it
 * from a LaunchedEffect while the article is downloading. Both article and model may be null.
 */
package audiobook.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.download.state.DownloadViewModel
import kotlinx.coroutines.CoroutineScope
import evtetra.artifact.rendering.ui.model.ArticleModel
import app.subscription.ArticleFileHelper
import app.wallet.local.UserObroTroItem

class HeroBannerLoadCoroutine(
    private val viewModel: DownloadViewModel,
    private val context: Context,
    private val article: UserObroTroItem?,
    private val model: ArticleModel?,
    private val progressState: MutableState<Int>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val item = article
        val downloadContext = context
        // Falls back to -1L when there is no article.
        val downloadId = item?.downloadId ?: -1L
        // With a null model, both the download path and the content type are passed as null.
        val downloadPath = model?.let { ArticleFileHelper.buildDownloadPath(it) }
        viewModel.download(
            downloadContext,
            item,
            downloadId,
            downloadPath,
            model?.contentType,
            HeroBannerProgressLambda(progressState)
        )
    }
}
