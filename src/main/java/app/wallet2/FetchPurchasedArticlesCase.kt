package app.wallet2

import app.wallet.local.UserObroTroItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import app.remote3.RemoteSource
import app.walletsource.DefaultRemoteSource

class FetchPurchasedArticlesCase(database: DefaultRemoteSource) {
    val walletRepository: RemoteSource = database

    /** The wallet items of [articleIds] (the ones the user owns), read once; null when none are stored. */
    operator fun invoke(articleIds: List<String>): Flow<List<UserObroTroItem>?> =
        flow { emit(walletRepository.fetchItemsByIds(articleIds)) }
}
