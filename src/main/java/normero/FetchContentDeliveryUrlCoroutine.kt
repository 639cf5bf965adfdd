/*
 * Fetches the delivery address of one article and turns the result into store events. invoke picks
 * the content type and device id, runs FetchDeliveryUrlContinuation as the body of a flow of
 * ContentDeliveryUrl, and collects it with DeliveryUrlStateCollector, which chooses the publish
 * event by content type and then handles the wallet item. Upstream failures go to
 * FetchDeliveryUrlErrorCoroutine; nothing is returned.
 */
package normero

import appcontainer.session
import appcontainer.config
import appcontainer.application
import app.content.FetchDeliveryUrlContinuation
import app.di.ServiceLocator
import app.remote.models.ContentDeliveryUrl
import app.wallet.local.ItemStatus
import app.wallet.local.UserObroTroItem
import appcontainer.AppComponent
import com.evtetra.business.content.models.ContentType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class FetchContentDeliveryUrlCoroutine(
    private val articleTypeName: String?,
    private val store: NormeRoStore,
    private val articleId: String,
    private val articleName: String?,
    private val articleSubtitle: String?,
) {
    internal suspend operator fun invoke(dependencies: AppComponent) {
        // An explicit articleTypeName wins, and the store's type is used when it is null. The same
        // type drives both the error report and the collector's branch.
        val articleType = articleTypeName?.let { ContentType.fromValue(it) } ?: store.articleType
        // Without a device id the method returns before any request, so no event is offered.
        val deviceId = store.state.fetchDeviceId() ?: return

        flow(
            FetchDeliveryUrlContinuation(
                ServiceLocator.provideMediaRepository(dependencies.application, dependencies.config),
                articleId = articleId,
                articleName = articleName ?: "",
                deviceId = deviceId,
                articleType = articleType,
            )
        )
            .catch(FetchDeliveryUrlErrorCoroutine(articleType, store, articleId, articleSubtitle))
            .collect(DeliveryUrlStateCollector(articleType, articleTypeName, store, articleId, articleSubtitle, dependencies))
    }

    /**
     * Emits nothing on the collector, so the flow simply ends after an error; the failure goes to
     * store.handleError with the current state and a reporting action.
     */
    private class FetchDeliveryUrlErrorCoroutine(
        private val contentType: ContentType,
        private val store: NormeRoStore,
        private val articleId: String,
        private val articleSubtitle: String?,
    ) : suspend (FlowCollector<ContentDeliveryUrl>, Throwable) -> Unit {
        override suspend fun invoke(collector: FlowCollector<ContentDeliveryUrl>, cause: Throwable) =
            store.handleError(cause, store.state, DeliveryUrlAnalyticsAction(store, articleId, contentType, articleSubtitle))

        private class DeliveryUrlAnalyticsAction(
            private val store: NormeRoStore,
            private val articleId: String,
            private val contentType: ContentType,
            private val articleSubtitle: String?,
        ) : () -> Unit {
            // Offers ReportError first and GetArticleDeliveryUrlFailed second, with a null
            // subtitle sent as an empty name.
            override fun invoke() {
                // The error page opens with this context, and its retry fetches the address again
                store.events.offer(NormeRoAction.ReportError(HashMap<String, Any>().apply {
                    put("actionName", "fetchContentDeliveryUrl")
                    put("articleId", articleId)
                    put("articleName", articleSubtitle.orEmpty())
                }))
                store.events.offer(NormeRoAction.GetArticleDeliveryUrlFailed(articleId, contentType.value))
            }
        }
    }

    private class DeliveryUrlStateCollector(
        private val contentType: ContentType,
        private val articleTypeName: String?,
        private val store: NormeRoStore,
        private val articleId: String,
        private val articleSubtitle: String?,
        private val appComponent: AppComponent,
    ) : FlowCollector<ContentDeliveryUrl> {
        override suspend fun emit(value: ContentDeliveryUrl) {
            // A missing uri is still published, as an empty string.
            val deliveryUrl = value.uri.orEmpty()
            when (contentType) {
                ContentType.Game -> {
                    // Progress is watched only when a type name was passed in. collect suspends
                    // until that progress flow ends, so the URL below is published only
                    // afterwards.
                    articleTypeName?.let { type ->
                        ServiceLocator.provideTokenStore(appComponent.application, appComponent.session, appComponent.config)
                            .observeProgress(articleId, type)
                            .collect(DownloadProgressCollector)
                    }

                    store.events.offer(NormeRoAction.PublishArticleDeliveryUrl(deliveryUrl))
                }
                // Online and cloud games publish the URL only. No download progress is observed.
                ContentType.OnlineGame, ContentType.CloudGame -> store.events.offer(NormeRoAction.PublishOnlineArticleDeliveryUrl(deliveryUrl))
                else -> {
                    // Every other type is treated as a download, with the subtitle sent as the
                    // article name.
                    store.events.offer(
                        NormeRoAction.PublishArticleDownloadUrl(
                            downloadUrl = deliveryUrl,
                            articleId = articleId,
                            articleName = articleSubtitle,
                            appTypeName = contentType.value
                        )
                    )
                }
            }

            // A wallet id in the response is published directly. Only when it is null is the
            // wallet looked up by article id, with applyConstraint off.
            value.walletArticleId?.also {
                store.events.offer(NormeRoAction.PublishWalletItemId(it))
            } ?: store.fetchArticleWallet(articleId, articleSubtitle, applyConstraint = false)
        }

        /**
         * Each non-null item is re-emitted as wallet state with its download id cleared and its
         * status set to Downloading; null items are dropped.
         */
        private object DownloadProgressCollector : FlowCollector<UserObroTroItem?> {
            override suspend fun emit(value: UserObroTroItem?) {
                value
                    ?.copy(downloadId = null, status = ItemStatus.Downloading.value)
                    ?.also { ServiceLocator.lockObject.emitWalletState(it) }
            }
        }
    }
}
