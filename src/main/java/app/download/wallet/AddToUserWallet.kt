/*
 * Runs the settings repository call for an article, download id and optional user id, and collects
 * its flow. Any failure goes to the store with the session state, and the store's callback puts
 * Idle on the update channel.
 */
package app.download.wallet

import app.di.ServiceLocator
import app.download.wallet.DownloadedArticleStore as ArticleStore
import appcontainer.AppComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch

suspend fun CoroutineScope.addToUserWallet(appComponent: AppComponent, articleId: String, downloadId: String, userId: String?, store: ArticleStore) {
    println("Add Article To Wallet........")
    val sessionState = ServiceLocator.provideSessionState(this)
    val app = appComponent.getApplication()
    ServiceLocator.provideSettingsRepository(
        context = app,
        driver = appComponent.getSession(),
        project = appComponent.getConfig()
    ).invoke(articleId, true, downloadId, userId)
        .catch {
            // The catch only reports the error, so the flow then ends normally and this function
            // returns without throwing.
            store.emitError(it, sessionState) {
                store.updateChannel.tryEmit(WalletState.Idle)
            }
            println("exception --> $it")
        }.collect {
            println("Item Added -->")
        }
}
