/*
 * Suspends while the account store's AddAlbumTracksToWalletCoroutine flow runs on the given
 * articles' ids, discarding its results.
 */
package app.subscription

import appcontainer.remoteSession
import appcontainer.configuration
import appcontainer.application
import analytics.AppServices as ConnectorHolder
import app.di.ServiceLocator
import app.wallet2.AddAlbumTracksToWalletCoroutine
import com.evtetra.business.content.models.Article
import kotlinx.coroutines.flow.catch

suspend fun WalletSubscribeWorker(articles: List<Article>) {
    val articleIds = articles.map { it.id }
    val application = ConnectorHolder.connector.application
    val configuration = ConnectorHolder.connector.configuration
    // This runs in the caller's coroutine. Only failures upstream of catch go to
    // handleUserPermissionException, so an exception thrown while the store is being built still
    // propagates.
    ServiceLocator.provideAccountStore(
        application,
        ConnectorHolder.connector.remoteSession,
        configuration
    )
        .AddAlbumTracksToWalletCoroutine(
            articleIds
        )
        .catch {
            handleUserPermissionException(it) {}
        }
        .collect { /* do nothing */ }
}
