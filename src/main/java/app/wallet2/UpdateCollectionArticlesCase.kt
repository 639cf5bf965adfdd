/*
 * Sets one status on the listed articles of a wallet, whose id may be null, then emits Unit once
 * the update returns.
 */
package app.wallet2

import app.wallet.UserWalletRepository
import app.wallet.local.ItemStatus
import kotlinx.coroutines.flow.flow

class UpdateCollectionArticlesCase(private val repository: UserWalletRepository) {
    operator fun invoke(
        walletId: String?,
        articleIds: List<String>,
        status: ItemStatus
    ) = flow {
        repository.update(walletId, articleIds, status)
        emit(Unit)
    }
}
