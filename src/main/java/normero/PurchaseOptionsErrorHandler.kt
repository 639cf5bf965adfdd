package normero

import app.connector.fillIfEmpty
import app.connector.toPurchaseOptions
import app.di.ServiceLocator
import appcontainer.AppComponent
import appcontainer.application
import appcontainer.config
import com.evtetra.business.content.models.PurchaseOption
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import purchaseoptions.PurchaseOptionsLoader
import subscription.remote.models.PurchasableSubscription

// NormeRoStore.handlePurchaseOptionFlow - error handler of the purchase options request
internal class PurchaseOptionsErrorHandler(
    private val store: NormeRoStore
) : PurchaseOptionsLoader {
    /**
     * Given options get what they lack (amount, attributes) from the purchasable subscriptions
     * ([fillIfEmpty]); with no options given, all of the purchasable subscriptions are loaded. A
     * failed request goes to [invoke] and leaves the options as they came.
     */
    override suspend fun load(connector: AppComponent, options: List<PurchaseOption>): List<PurchaseOption> {
        if (options.isNotEmpty()) return fillIfEmpty(options, ::invoke).filterNotNull()
        val entries = ServiceLocator.provideFeedStore(connector.application, connector.config)
            .writePurchasableSubscripion(false)
            .catch { this@PurchaseOptionsErrorHandler.invoke(it) }
            .firstOrNull() as? List<*> ?: return options
        return toPurchaseOptions(entries.filterIsInstance<PurchasableSubscription>()).filterNotNull()
    }

    /**
     * An empty callback is passed, so this path sends no purchase-failure action.
     */
    suspend operator fun invoke(error: Throwable) {
        store.handleError(error, store.sessionStore) {}
    }
}
