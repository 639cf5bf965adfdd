/*
 * Reads the one stored row for an article id and content type and copies its article id, content
 * type, download id, status and package identifier into a UserObroTroItem, or returns null when no
 * row matches.
 */
package app.wallet.storage

import app.wallet.local.UserObroTroItem
import kotlinx.coroutines.CoroutineScope

internal class FetchWalletItemByArticleIdContinuation(
    val source: DefaultUserWalletStorageSource,
    val articleId: String,
    val contentType: String,
) : suspend (CoroutineScope) -> UserObroTroItem? {
    override suspend fun invoke(scope: CoroutineScope): UserObroTroItem? {
        val obroTroItem =
            source.queries.queryItemByArticleId(articleId, contentType).executeAsOneOrNull()
        if (obroTroItem == null) {
            return null
        }

        return UserObroTroItem(
            articleId = obroTroItem.articleId,
            contentType = obroTroItem.contentType,
            downloadId = obroTroItem.downloadId,
            status = obroTroItem.status,
            packageIdentifier = obroTroItem.packageIdentifier
        )
    }
}
