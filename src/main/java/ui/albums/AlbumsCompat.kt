package ui.albums

import android.content.Context
import app.download.state.DownloadViewModel
import app.wallet.local.ItemStatus
import app.wallet.local.UserObroTroItem
import app.wallet2.UpdateCollectionArticlesCase
import appcontainer.AppComponent

// The names the album items call these by.

/** The status text stored on wallet items ([ItemStatus.value]). */
internal fun ItemStatus.getValue(): String = value

/** Sets [status] on the wallet items [articleIds] of [walletId]; see UpdateCollectionArticlesCase. */
internal fun UpdateCollectionArticlesCase.updateItemStatus(walletId: String?, articleIds: List<String>, status: ItemStatus) =
    invoke(walletId, articleIds, status)

/** [updateItemStatus] under the name PlaybackLoadCoroutine calls it by. */
internal fun UpdateCollectionArticlesCase.observe(walletId: String?, articleIds: List<String>, status: ItemStatus) =
    invoke(walletId, articleIds, status)

// The app component's application, configuration and session (database driver), called as functions
internal fun AppComponent.application() = getApplication()

internal fun AppComponent.config() = getConfig()

internal fun AppComponent.client() = getSession()

/** [DownloadViewModel.download] of [data] (download [requestId]) saved as [filePath], of type [filename]. */
internal fun DownloadViewModel.download(
    context: Context,
    data: UserObroTroItem?,
    requestId: Long?,
    filePath: String?,
    filename: String?,
    onProgress: (progress: Int) -> Unit,
) = download(context = context, item = data, id = requestId, fileName = filePath, contentType = filename, onProgress = onProgress)
