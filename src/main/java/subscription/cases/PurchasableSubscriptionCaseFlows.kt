package subscription.cases

import kotlinx.coroutines.flow.Flow
import subscription.remote.models.PurchasableSubscription

/** The purchasable subscriptions as one list (observePurchasableOptions); [readCache] is passed on. */
fun PurchasableSubscriptionCase.observe(readCache: Boolean): Flow<List<PurchasableSubscription>> =
    observePurchasableOptions(readCache)
