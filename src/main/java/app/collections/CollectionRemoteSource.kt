package app.collections

import app.wallet.UserWalletRepository
import app.wallet2.FetchUserWalletCase

/**
 * The user's wallet as the user data sync fetches it (app.store.SyncUserDataFlow): [FetchUserWalletCase]
 * over the wallet repository, which stores the fetched items in the wallet database.
 */
class CollectionRemoteSource(schedulerClient: UserWalletRepository) {
    private val fetchUserWalletCase = FetchUserWalletCase(schedulerClient)

    /** The wallet items of [walletContentTypes], fetched for device [userId], stored, then emitted. */
    fun fetchUserWallet(userId: String, walletContentTypes: List<String>) = fetchUserWalletCase(userId, walletContentTypes)
}
