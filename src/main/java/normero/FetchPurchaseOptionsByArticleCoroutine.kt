/*
 * Fetches the payment options of one article once and returns them, or null. invoke builds the
 * request from the store's device id and the article type, then takes the first emitted value. On
 * an error it offers NormeRoAction.Empty instead of throwing.
 */
package normero

import appcontainer.session
import appcontainer.config
import appcontainer.application
import app.content.FetchArticlePaymentOptions
import app.di.ServiceLocator
import appcontainer.AppComponent
import com.evtetra.business.content.models.ContentType
import com.evtetra.business.content.models.PaymentOptions
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull

class FetchPurchaseOptionsByArticleCoroutine(
    private val store: NormeRoStore,
    private val articleId: String,
    private val articleType: ContentType,
) {
    internal suspend operator fun invoke(dependencies: AppComponent): PaymentOptions? {
        // A missing device id is sent as 0 rather than stopping the request.
        val deviceId = store.state.fetchDeviceId() ?: 0L

        return (
            FetchArticlePaymentOptions(ServiceLocator.provideScheduler(dependencies.application, dependencies.session, dependencies.config))
                .invoke(
                    articleId = articleId,
                    contentType = articleType.value,
                    deviceId = deviceId.toString(),
                    disablePlans = when (articleType) {
                        // Track, Album and Audiobook send true, and every other type sends null,
                        // not false.
                        ContentType.Track,
                        ContentType.Album,
                        ContentType.Audiobook -> true
                        else -> null
                    },
                )
                .catch(PurchaseOptionsLoadedAction(store))
        ).firstOrNull()
    }

    /**
     * Emits nothing, so after an error firstOrNull returns null to the caller.
     */
    private class PurchaseOptionsLoadedAction(private val store: NormeRoStore) : suspend (FlowCollector<PaymentOptions>, Throwable) -> Unit {
        override suspend fun invoke(collector: FlowCollector<PaymentOptions>, cause: Throwable) {
            store.events.offer(NormeRoAction.Empty)
        }
    }
}
