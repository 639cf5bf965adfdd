/*
 * Suspending fetch of purchasable subscriptions, which may be null rather than empty.
 */
package app.service.api

import subscription.remote.models.PurchasableSubscription

interface ListFetcher {
    suspend fun fetchEntries(
        omitSyncAttempt: Boolean,
    ): List<PurchasableSubscription>?
}
