/*
 * Inserts each given wallet item that has no stored row for its article id and content type. It
 * then reloads the whole wallet and emits it to the source's state, even when nothing was
 * inserted.
 */
package app.wallet.storage

import app.wallet.local.UserObroTroItem
import kotlinx.coroutines.CoroutineScope

internal class StoreWalletContinuation(
    val items: List<UserObroTroItem>,
    val source: DefaultUserWalletStorageSource,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Stored rows keep their values. A duplicate later in the list finds the row inserted for
        // the first copy and is skipped.
        for (userObroTroItem in items) {
            // Only items not yet stored are inserted
            if (source.queries
                    .queryItemByArticleId(userObroTroItem.articleId, userObroTroItem.contentType)
                    .executeAsOneOrNull() == null
            ) {
                source.queries.insertItem(
                    userObroTroItem.articleId,
                    userObroTroItem.contentType,
                    userObroTroItem.status,
                    userObroTroItem.downloadId,
                    userObroTroItem.packageIdentifier,
                    userObroTroItem.isCollection
                )
            }
        }
        source._userWalletState.emit(source.loadWallet())
    }

}
