/*
 * Looks up the wallet item for a numeric download id through a use case over the database, and
 * returns the first item emitted or null.
 */
package app.download.wallet

import app.di.ServiceLocator
import app.wallet2.FetchWalletByDownloadIdCase
import app.wallet.local.UserObroTroItem
import appcontainer.AppComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull

suspend fun CoroutineScope.getArticleByDownloadId(appComponent: AppComponent, downloadId: Long): UserObroTroItem? {
    println("Add Article To Wallet........")
    val app = appComponent.getApplication()
    val factory = appComponent.getSession()
    val config = appComponent.getConfig()
    // The catch only prints, so a failing lookup ends the flow empty and firstOrNull returns null,
    // the same as having no match.
    return FetchWalletByDownloadIdCase(
        ServiceLocator.provideDatabase(app, factory, config)
    ).fetchWalletAsFlow(downloadId)
        .catch { exception ->
            println("exception --> $exception")
        }.firstOrNull()
}
