/*
 * Writes the given wallet item through the cache repository and suspends until the returned flow
 * completes. Errors go to the store, whose callback puts Idle on the update channel.
 */
package app.download.wallet

import app.di.ServiceLocator
import app.download.wallet.DownloadedArticleStore as ArticleStore
import app.wallet.local.UserObroTroItem
import appcontainer.AppComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch

suspend fun CoroutineScope.updateWalletState(appComponent: AppComponent, wallet: UserObroTroItem, store: ArticleStore) {
    val sessionState = ServiceLocator.provideSessionState(this)
    println("Updating Article Status........")
    val app = appComponent.getApplication()
    val config = appComponent.getConfig()
    val factory = appComponent.getSession()
    ServiceLocator.provideCacheRepository(app, factory, config)
        .updateWallet(wallet)
        .catch {
            // The catch reports the error and does not rethrow, so this function returns normally.
            store.emitError(it, sessionState) {
                store.updateChannel.tryEmit(WalletState.Idle)
            }
            println("exception --> $it")
        }
        .collect {}
}
