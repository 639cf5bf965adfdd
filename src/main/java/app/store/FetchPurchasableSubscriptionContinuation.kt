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

suspend fun AppComponent.fetchPurchasableSubscription(
    store: AppStore,
    action: Action.FetchPurchasableSubscription,
) {
    val config = getConfig()

    val feedStore = ServiceLocator.provideFeedStore(
        context = getApplication(),
        config = config
    )

    // The collect block runs for every emitted list, so the payment dialog intent can be sent once
    // per emission.
    feedStore.observe<Subscription>(
        readCache = true
    )
        .catch { throwable: Throwable ->
            store.handlePermissionException(
                throwable = throwable,
                state = store.getState(),
                null,
                onError = {}
            )
        }.collect { partners: List<Subscription> ->
            val dealsForLocation = partners.convertSubscriptions()
            val groupedSubscription = dealsForLocation.groupByCategory()

            // Identifiers that are not integers parse to null; the first matching deal wins.
            val purchasableItem = dealsForLocation.find { deal ->
                deal.getPurchaseIdentifier()?.toIntOrNull() in action.subscriptionsTypeIds
            }
            // With no matching deal the key is an empty string, and no dialog is sent below.
            val selectableSubscriptions = groupedSubscription.filterByKey(
                key = purchasableItem.getCategory().orEmpty(),
            ).toList()

            val cDiscountRange: MutableMap<String, PartnerMetaData> =
                mutableMapOf()
            // Keeps only subscriptions that have partner metadata. The map key is the identifier
            // as text, so a null identifier becomes "null", and a repeated identifier keeps the
            // last range.
            val dPartnerMeta: List<PartnerMetaData> =
                selectableSubscriptions.mapNotNull {
                    it.getPartnerMetaData()?.let { item ->
                        val key = "${it.getPurchaseIdentifier()}"
                        cDiscountRange[key] = item.toRange()
                    }
                    it.getPartnerMetaData()
                }

            // The payment dialog is only opened when a matching purchase option exists.
            purchasableItem?.let {
                store.sendIntent(
                    action = Action.OpenPaymentDialog(
                        subscriptions = selectableSubscriptions,
                        partnersToRefAccountsMap = emptyList(),
                        source = "",
                        discountRange = dPartnerMeta,
                        cDiscountRange = cDiscountRange,
                        isTvod = action.subscriptionTypeFlow
                    )
                )
            }
        }
}
