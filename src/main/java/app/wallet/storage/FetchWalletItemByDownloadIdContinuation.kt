package app.wallet.storage

import app.wallet.local.UserObroTroItem
import kotlinx.coroutines.CoroutineScope
import obrotro.DownloadItemCursorMapper

/**
 * Finds the wallet item for a download id, with rows mapped through DownloadItemCursorMapper. Returns
 * null when no row has that id.
 */
internal class FetchWalletItemByDownloadIdContinuation(
    val source: DefaultUserWalletStorageSource,
    val downloadId: Long,
) : suspend (CoroutineScope) -> UserObroTroItem? {
    override suspend fun invoke(scope: CoroutineScope): UserObroTroItem? {
        // Throws if more than one row shares this download id.
        val obroTroItem =
            source.queries.queryItemByDownloadId(downloadId, DownloadItemCursorMapper()).executeAsOneOrNull()
        if (obroTroItem == null) {
            return null
        }

        // No collection argument is passed here.
        return UserObroTroItem(
            articleId = obroTroItem.articleId,
            contentType = obroTroItem.contentType,
            downloadId = obroTroItem.downloadId,
            status = obroTroItem.status,
            packageIdentifier = obroTroItem.packageIdentifier
        )
    }
}
