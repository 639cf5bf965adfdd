package ui.albums

import android.content.Context
import app.download.state.DownloadViewModel
import app.wallet.local.ItemStatus
import app.wallet.local.UserObroTroItem
import app.wallet2.UpdateCollectionArticlesCase

// The names the album items call these by.

/** The status text stored on wallet items ([ItemStatus.value]). */
internal fun ItemStatus.getValue(): String = value

/** Sets [status] on the wallet items [articleIds] of [walletId]; see UpdateCollectionArticlesCase. */
internal fun UpdateCollectionArticlesCase.updateItemStatus(walletId: String?, articleIds: List<String>, status: ItemStatus) =
    invoke(walletId, articleIds, status)

/** [DownloadViewModel.download] of [data] (download [requestId]) saved as [filePath], of type [filename]. */
internal fun DownloadViewModel.download(
    context: Context,
    data: UserObroTroItem?,
    requestId: Long?,
    filePath: String?,
    filename: String?,
    onProgress: (progress: Int) -> Unit,
) = download(context = context, item = data, id = requestId, fileName = filePath, contentType = filename, onProgress = onProgress)
