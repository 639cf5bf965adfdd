package app.content

import app.network.api.StoreApi
import kotlinx.coroutines.flow.flow

/** Fetches wallet data. */
class FetchArticleWalletData constructor(private val repository : StoreApi) {
  /** Returns wallet data stream. */
  operator fun invoke(contentId: String) = flow { emit(repository.getWallet(contentId)) }
}
