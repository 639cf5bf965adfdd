/*
 * Starts a download of the current wallet item through the download view model. It passes the
 * article's download path and content type, along with a setter that writes page index updates
 * into the shared state.
 */
package app.search

import android.content.Context
import app.subscription.ArticleFiles
import app.wallet.local.UserObroTroItem
import androidx.compose.runtime.MutableState
import app.download.state.DownloadViewModel
import evtetra.artifact.rendering.ui.model.ArticleModel

suspend fun downloadGenericSearchItem(
    downloadViewModel: DownloadViewModel,
    context: Context,
    model: ArticleModel?,
    walletItem: MutableState<UserObroTroItem?>,
    pageIndexState: MutableState<Int>,
) {
    val item = walletItem.value
    // With no wallet item, or with an item that has no downloadId, -1L is passed as the id.
    val downloadId = walletItem.value?.downloadId ?: -1L
    // A null model sends null for both the download path and the content type.
    downloadViewModel.download(
        context,
        item,
        downloadId,
        model?.let { ArticleFiles.buildDownloadPath(it) },
        model?.contentType,
        SearchPageStateSetter(pageIndexState)
    )
}
