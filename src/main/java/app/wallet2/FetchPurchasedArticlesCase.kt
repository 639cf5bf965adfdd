package app.wallet2

import app.remote3.RemoteSource
import app.walletsource.DefaultRemoteSource

class FetchPurchasedArticlesCase(remoteSource: DefaultRemoteSource) {
    val walletRepository: RemoteSource = remoteSource
}
