/*
 * Consumes an article by asking the consume-article use case for a content delivery and turning
 * each delivery it emits into store actions. The article position comes from the player state, and
 * the use case is built from the connector's content repository and project info. The flow's
 * errors go to the nested error handler, which passes them to store.handleError with a callback
 * that sends analytics. Each delivery publishes a URL or navigates by article type, then publishes
 * the wallet item id or falls back to the store's defaults.
 */
package normero

import com.evtetra.business.content.models.ContentType
import appcontainer.AppComponent as Connector
import delivery.ContentDelivery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import app.di.ServiceLocator
import app.account2.PurchaseResult as Result

internal data class ArticleConsume(
    private val store: NormeRoStore,
    private val articleId: String,
    private val articleName: String
) {
    suspend operator fun invoke(scope: CoroutineScope, connector: Connector): Unit? {
        // With no article position the flow is never started and null is returned. Otherwise Unit
        // is returned, but only after collect has drained the flow.
        val position = store.playerState.getArticlePosition() ?: return null
        val projectInfo = connector.projectInfo()
        val rm = ServiceLocator.consumeArticleUseCase(
            connector.requireContentRepository(), projectInfo
        )
        val articleType = store.articleType
        val flow = rm.execute(articleId, "", position, articleType)
        // catch only sees exceptions from upstream of it, so an exception thrown inside emit below
        // is not routed to the error handler.
        flow.catch { error ->
            ArticleConsumeErrorHandler(store, articleId, articleName)(this, error)
        }.collect(
            object : FlowCollector<ContentDelivery> {
                override suspend fun emit(value: ContentDelivery) {
                    // Only Game and OnlineGame publish a delivery URL. Every other type navigates
                    // to the network-error screen with SuccessConsumeTrack.
                    when (store.articleType) {
                        ContentType.Game -> {
                            store.events.action(
                                NormeRoAction.PublishArticleDeliveryUrl(
                                    value.deliveryUrl ?: ""
                                )
                            )
                        }

                        ContentType.OnlineGame -> {
                            store.events.action(
                                NormeRoAction.PublishOnlineArticleDeliveryUrl(
                                    value.deliveryUrl ?: ""
                                )
                            )
                        }

                        else -> {
                            store.events.action(
                                NormeRoAction.NavigateToNetworkError(Result.SuccessConsumeTrack)
                            )
                        }
                    }
                    // This runs for every delivery after the type-based action, so one delivery
                    // sends two actions, or one action plus the defaults handling.
                    val walletItemId = value.walletItemId
                    if (walletItemId != null) {
                        store.events.action(
                            NormeRoAction.PublishWalletItemId(walletItemId.toLong())
                        )
                    } else {
                        store.handleArticleWithDefaults(articleId, articleName, false)
                    }
                }
            }
        )
        return Unit
    }

    /**
     * Hands a flow error to store.handleError together with the player state and the analytics
     * callback from onAction.
     */
    data class ArticleConsumeErrorHandler(
        private val store: NormeRoStore,
        private val articleId: String,
        private val articleName: String
    ) {

        suspend operator fun invoke(
            collector: FlowCollector<ContentDelivery>,
            error: Throwable
        ) {
            store.handleError(
                error,
                store.playerState,
                onAction()
            )
        }

        /**
         * Every call of the returned lambda sends ArticleConsumeAnalytics with a new map of three
         * entries: the action name fetchContentDeliveryUrl, plus the article id and article name.
         */
        private fun onAction(): () -> Unit = {
            store.events.action(
                NormeRoAction.ArticleConsumeAnalytics(
                    HashMap<String, Any>().apply {
                        put("actionName", "fetchContentDeliveryUrl")
                        put("articleId", articleId)
                        put("articleName", articleName)
                    }
                )
            )
        }
    }
}
