/*
 * Handles a FetchPurchasableSubscription action by observing the feed store, with cached data
 * included. For each emitted list it picks the subscription that matches the requested type ids
 * and opens a payment dialog listing every subscription in that subscription's category. Errors
 * from the flow go to the store's permission-exception handler with an empty callback.
 */
package app.store

import app.connector.convertSubscriptions
import app.connector.filterByKey
import app.connector.getCategory
import app.connector.groupByCategory
import app.connector.toRange
import app.di.ServiceLocator
import appcontainer.AppComponent
import com.evtetra.business.content.models.PartnerMetaData
import kotlinx.coroutines.flow.catch
import subscription.cases.observe
import subscription.remote.models.PurchasableSubscription

suspend fun AppComponent.fetchPurchasableSubscription(
    store: AppStore,
    action: Action.FetchPurchasableSubscription,
) {
    val config = getConfig()

    val feedStore = ServiceLocator.provideFeedStore(
        context = getApplication(),
        project = config
    )

    feedStore.observe(
        readCache = true
    )
        .catch { throwable: Throwable ->
            store.handlePermissionException(
                throwable = throwable,
                state = store.getState(),
                null,
                onError = {}
            )
        }.collect { partners: List<PurchasableSubscription> ->
            val dealsForLocation = partners.convertSubscriptions()
            val groupedSubscription = dealsForLocation.groupByCategory()

            // find returns the first match. With subscriptionsTypeIds containing 5, an identifier
            // of "5" matches, while a missing or non-numeric identifier becomes null before the
            // membership test.
            val purchasableItem = dealsForLocation.find { deal ->
                deal.purchaseIdentifier?.toLongOrNull() in action.subscriptionsTypeIds
            }
            // When no item matched or it has no category, the filter key falls back to orEmpty
            // rather than null.
            val selectableSubscriptions = groupedSubscription.filterByKey(
                key = purchasableItem.getCategory().orEmpty(),
            ).toList()

            val cDiscountRange: MutableMap<String, IntRange> =
                mutableMapOf()
            // mapNotNull keeps only subscriptions that carry partner metadata. As a side effect it
            // records one range per purchase identifier, where a later duplicate identifier
            // overwrites the earlier one and a null identifier becomes the key "null" through the
            // string template.
            val dPartnerMeta: List<PartnerMetaData> =
                selectableSubscriptions.mapNotNull {
                    it.partnerMetaData?.let { item ->
                        val key = "${it.purchaseIdentifier}"
                        cDiscountRange[key] = item.toRange()
                    }
                    it.partnerMetaData
                }

            // The payment dialog is only opened when a matching purchase option exists.
            purchasableItem?.let {
                // This runs once for every emission with a match, so each new list from the feed
                // store can send another intent.
                store.sendIntent(
                    intent = Action.OpenPaymentDialog(
                        paymentOptions = selectableSubscriptions,
                        consumeOptions = emptyList(),
                        articleId = "",
                        partnerOptions = dPartnerMeta,
                        typeSubscriptionPartnerSelectionRange = cDiscountRange,
                        subscriptionTypeFlow = action.subscriptionTypeFlow
                    )
                )
            }
        }
}
