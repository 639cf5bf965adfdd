/*
 * Loads the subscriptions a user may buy and stores their partner metadata on the account store in
 * two lists. Each emission of a permission-required feed flow is converted, and only subscriptions
 * that carry metadata contribute. Errors go to the shared permission handler, whose back and
 * cancel callbacks become Back and CloseDialog actions, and then loading is cleared.
 */
package app.account2

import app.connector.convertSubscriptions
import app.connector.toRange
import app.di.ServiceLocator
import appcontainer.AppComponent
import com.evtetra.business.content.models.PartnerMetaData
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import store.BaseStore

suspend fun fetchPurchasableSubscription(
    account: AppComponent,
    store: AccountStore,
    state: MyAccountState,
    onStateChanged: (MyAccountState) -> Unit,
    onAction: (SubscriptionAction) -> Unit
) {
    val feedStore = ServiceLocator.provideFeedStore(account.getApplication(), account.getConfig())
    feedStore.toFlow(isPermissionRequired = true)
        .catch { e ->
            BaseStore.handlePermissionException(
                error = e,
                subscriptionScope = store.getSubscriptionScope(),
                onBackClicked = { onAction(SubscriptionAction.Back) },
                onCancelClicked = { onAction(SubscriptionAction.CloseDialog) }
            )
            onStateChanged(
                state.copy(
                    isLoading = false
                )
            )
        }
        .collect {
            val subscriptions = it.convertSubscriptions()
            // The first list holds metadata; the second pairs each metadata range with the
            // purchase identifier as text.
            val pairs = mutableListOf<PartnerMetaData>() to mutableListOf<Pair<IntRange, String>>()
            subscriptions.forEach { subscription ->
                subscription.partnerMetaData?.let { meta ->
                    pairs.second.add(meta.toRange() to subscription.purchaseIdentifier.toString())
                }
                // Skips entries without metadata, so both lists stay the same length: three
                // subscriptions with the middle one lacking metadata give two entries each.
                pairs.first.add(subscription.partnerMetaData ?: return@forEach)
            }
            store.partnerMetaData = pairs.first
            store.subscriptionPairs = pairs.second
        }
}
