package app.wallet2

import app.remote3.RemoteSource
import app.walletsource.DefaultRemoteSource

class FetchPurchasedArticlesCase(database: DefaultRemoteSource) {
    val walletRepository: RemoteSource = database
}
