/*
 * For each emitted subscription list, stores the full list, sets the configured type ids when none
 * is active, then always requests purchasable subscriptions.
 */
package app.store

import com.evtetra.business.content.models.CurrentUserSubscription
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionsCollector(
    private val store: AppStore,
    private val onStateChange: (AppState) -> Unit,
    private val state: AppState,
    private val settings: Action.FetchCurrentUserSubscription
    ) :
    FlowCollector<List<CurrentUserSubscription>> {
    override suspend fun emit(value: List<CurrentUserSubscription>) {
        val activeSubscriptions = value.filter{it.isActive}
        store.updateUserSubscription(value)

        // For example, if both subscriptions in a list are inactive, the filter is empty, so
        // onStateChange receives a copy of the constructor-time state carrying
        // settings.subscriptionsTypeIds.
        if (activeSubscriptions.isEmpty()) {
            val newState = state.copy(
                subscriptionsTypeIds = settings.subscriptionsTypeIds
            )
            onStateChange(newState)
        }
        store.sendIntent(
            Action.FetchPurchasableSubscription(
                settings.subscriptionsTypeIds,
                settings.subscriptionTypeFlow
            )
        )
    }
}
