/*
 * Callback for a download id and status: whatever the status, it dispatches a Downloading intent
 * for that id, then stores the wallet item with that id and Downloading status.
 */
package app.download.state

import app.download.contract.DownloadIntent
import app.wallet.local.ItemStatus
import app.wallet.local.UserObroTroItem

class DownloadStatusListener(
    private val viewModel: DownloadViewModel,
    private val item: UserObroTroItem
) : (Long, DownloadViewModel.DownloadStatus) -> Unit {
    override fun invoke(downloadId: Long, downloadStatus: DownloadViewModel.DownloadStatus) {
        viewModel.dispatch(
            DownloadIntent.Downloading(downloadId)
        )
        viewModel.updateWalletItem(
            item,
            downloadId,
            status = ItemStatus.Downloading.value
        )
    }
}
