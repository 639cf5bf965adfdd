package app.download.wallet

import app.connector.runWithDispatcher
import app.di.ServiceLocator
import app.download.wallet.DownloadedArticleStore as ArticleStore
import appcontainer.AppComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch

suspend fun CoroutineScope.getWalletByArticleId(appComponent: AppComponent, articleId: String, downloadId: String, store: ArticleStore) {
    println("Add Article To Wallet........")
    val sessionState = ServiceLocator.provideSessionState(this)
    val app = appComponent.getApplication()
    val config = appComponent.getConfig()
    val factory = appComponent.getSession()
    // Every emission is handled, so each null emission starts another add.
    ServiceLocator.provideTokenStore(app, factory, config)
        .walletFlow(articleId, downloadId)
        .catch {
            // On failure, the store reports the error and the callback posts Idle without
            // suspending.
            store.emitError(it, sessionState) {
                store.updateChannel.tryEmit(WalletState.Idle)
            }
            println("exception --> $it")
        }.collect {
           // No wallet entry yet: add the article to the user's wallet
           it?.let {

           } ?: runWithDispatcher(Dispatchers.Default) {
               // Runs only for a null emission, on Dispatchers.Default, with no user id.
               addToUserWallet(appComponent, articleId, downloadId, null, store)
           }
        }
}

/**
 * The store's step that loads the wallet item of an article of the given publication type,
 * under the given lock store, through [getWalletByArticleId].
 */
class GetWalletByArticleId(
    private val lockObject: ArticleStore,
    private val articleId: String,
    private val publicationType: String,
) : normero.StoreEffect() {
    override suspend fun invoke(scope: CoroutineScope, component: AppComponent) =
        scope.getWalletByArticleId(component, articleId, publicationType, lockObject)
}
