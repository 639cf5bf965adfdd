package normero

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
     * Loads the purchasable subscriptions and takes each given option from them by its purchase
     * identifier; with no options given, all of them. A failed request goes to [invoke] and
     * leaves the options as they came.
     */
    override suspend fun load(connector: AppComponent, options: List<PurchaseOption>): List<PurchaseOption> {
        val entries = ServiceLocator.provideFeedStore(connector.application, connector.config)
            .writePurchasableSubscripion(false)
            .catch { this@PurchaseOptionsErrorHandler.invoke(it) }
            .firstOrNull() as? List<*> ?: return options
        val loaded = toPurchaseOptions(entries.filterIsInstance<PurchasableSubscription>()).filterNotNull()
        if (options.isEmpty()) return loaded
        return options.map { option -> loaded.find { it.purchaseIdentifier == option.purchaseIdentifier } ?: option }
    }

    /**
     * An empty callback is passed, so this path sends no purchase-failure action.
     */
    suspend operator fun invoke(error: Throwable) {
        store.handleError(error, store.sessionStore) {}
    }
}
