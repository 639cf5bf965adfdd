/*
 * Loads the purchasable subscription options and passes them to the caller's callbacks. invoke
 * observes the feed store's options and converts each emitted list, then calls onSuccess when the
 * result is non-empty and onEmpty otherwise. Errors go to store.handleError with an action that
 * does nothing.
 */
package normero

import appcontainer.config
import appcontainer.application
import app.connector.convertSubscriptions
import app.di.ServiceLocator
import appcontainer.AppComponent
import com.evtetra.business.content.models.PurchaseOption
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import subscription.remote.models.PurchasableSubscription

class FetchPurchasableOptionsCoroutine(
    private val store: NormeRoStore,
    private val onSuccess: (List<PurchaseOption>) -> Unit,
    private val onEmpty: () -> Unit,
) {
    internal suspend operator fun invoke(dependencies: AppComponent) {
        ServiceLocator.provideFeedStore(dependencies.application, dependencies.config)
            .observePurchasableOptions(showSubscriptionOptions = true)
            .catch(FetchPurchasableOptionsErrorCoroutine(store))
            .collect(PurchasableOptionsCollector(onEmpty, onSuccess))
    }

    private class FetchPurchasableOptionsErrorCoroutine(private val store: NormeRoStore) :
        suspend (FlowCollector<List<PurchasableSubscription>>, Throwable) -> Unit {
        /**
         * Nothing is emitted here, so after an error neither onSuccess nor onEmpty is called.
         */
        override suspend fun invoke(collector: FlowCollector<List<PurchasableSubscription>>, cause: Throwable) {
            store.handleError(cause, store.state, PurchasableOptionsEmptyAction)
        }

        private object PurchasableOptionsEmptyAction : () -> Unit {
            override fun invoke() {
                // no action
            }
        }
    }

    private class PurchasableOptionsCollector(
        private val onEmpty: () -> Unit,
        private val onSuccess: (List<PurchaseOption>) -> Unit,
    ) : FlowCollector<List<PurchasableSubscription>> {
        /**
         * Runs once per emission, so a flow that emits several lists calls the callbacks several
         * times. Emptiness is judged after conversion, not on the raw list.
         */
        override suspend fun emit(value: List<PurchasableSubscription>) {
            val converted = value.convertSubscriptions()
            if (converted.isNotEmpty()) onSuccess(converted)
            else onEmpty()
        }
    }
}
