/*
 * Starts background work that hands the given articles' ids to the profile repository's
 * AddAudiobookChaptersToWalletCoroutine flow. The flow's results are discarded, and upstream
 * failures go to handleUserPermissionException.
 */
package app.subscription

import appcontainer.remoteSession
import appcontainer.configuration
import appcontainer.application
import analytics.AppServices as ConnectorHolder
import app.di.ServiceLocator
import app.wallet2.AddAudiobookChaptersToWalletCoroutine
import com.evtetra.business.content.models.Article
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

fun WalletRetryArticleMapper(articles: List<Article>) {
    // Only the ids are passed on, so the mapping happens before the coroutine starts.
    val articleIds = articles.map { it.id }
    // A new IO scope is created on each call and not kept, so the caller returns at once and
    // cannot await or cancel this work.
    CoroutineScope(Dispatchers.IO).launch {
        val application = ConnectorHolder.connector.application
        val configuration = ConnectorHolder.connector.configuration
        // The repository is built on each run from the connector's application, remote session and
        // configuration.
        ServiceLocator.provideProfileRepository(
            application,
            ConnectorHolder.connector.remoteSession,
            configuration
        )
            .AddAudiobookChaptersToWalletCoroutine(
                articleIds
            )
            .catch {
                handleUserPermissionException(it) {}
            }
            .collect { /* do nothing */ }
    }
}
