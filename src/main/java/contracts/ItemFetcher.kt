/*
 * Contract for loading purchasable subscriptions and for processing a nullable list of them into a
 * Result.
 */
package contracts

import subscription.remote.models.PurchasableSubscription

interface ItemFetcher {
    suspend fun load(): List<PurchasableSubscription>
    suspend operator fun invoke(purchaseList: List<PurchasableSubscription>?): Result<Boolean>
}
