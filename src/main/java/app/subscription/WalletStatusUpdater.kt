/*
 * Suspends until the auth repository's invoke flow finishes, then returns. The flow receives the
 * model's content type, the articles' ids and a parsed item status, and its values are ignored.
 */
package app.subscription

import appcontainer.remoteSession
import appcontainer.configuration
import appcontainer.application
import analytics.AppServices as ConnectorHolder
import app.di.ServiceLocator
import app.wallet.local.ItemStatus
import com.evtetra.business.content.models.Article
import evtetra.artifact.rendering.ui.model.ArticleModel

suspend fun WalletStatusUpdater(
    articleModel: ArticleModel,
    status: String,
    articles: List<Article>
) {
    val articleIds = articles.map { it.id }
    val application = ConnectorHolder.connector.application
    val configuration = ConnectorHolder.connector.configuration
    // If fromValue returns null for the status string, ItemStatus.Downloadable is used. There is
    // no catch, so flow errors reach the caller.
    ServiceLocator.provideAuthRepository(
        application,
        ConnectorHolder.connector.remoteSession,
        configuration
    ).invoke(
        articleModel.contentType,
        articleIds,
        ItemStatus.fromValue(status) ?: ItemStatus.Downloadable
    ).collect { }
}
