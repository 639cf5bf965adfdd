/*
 * Contract for processing a nullable list of current user subscriptions into a Result, and for
 * loading them.
 */
package contracts

import subscription.remote.models.RemoteCurrentUserSubscription as SubscriptionModel

interface ItemSync {
    suspend operator fun invoke(activeList: List<SubscriptionModel>?): Result<Boolean>
    suspend fun load(): List<SubscriptionModel>
}
