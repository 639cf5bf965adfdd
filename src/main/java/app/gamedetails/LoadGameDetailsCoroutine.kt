/*
 * Starts a download of the current article's wallet item through DownloadViewModel. The file name
 * is built from the article model and the article's content type is passed along. Each progress
 * value is written into selectedIndex.
 */
package app.gamedetails

import android.content.Context
import androidx.compose.runtime.MutableState
import app.articledetails.ArticleDetailsState
import app.download.state.DownloadViewModel
import app.subscription.ArticleFiles
import app.subscription.PageUtils

internal class LoadGameDetailsCoroutine(
    val viewModel: DownloadViewModel,
    val context: Context,
    val gameDetails: ArticleDetailsState,
    val selectedIndex: MutableState<Int>,
) {
    fun invoke() {
        val walletItem = gameDetails.walletItem
        // -1L is passed when there is no wallet item or it has no download id.
        val downloadId = walletItem?.downloadId ?: -1L
        viewModel.download(
            context = context,
            item = walletItem,
            id = downloadId,
            fileName = ArticleFiles.buildDownloadPath(PageUtils.toArticleModel(gameDetails.articleDetails)),
            contentType = gameDetails.articleDetails.contentType.value,
            onProgress = { selectedIndex.value = it },
        )
    }
}
