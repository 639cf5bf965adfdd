/*
 * Returns purchasable subscriptions from the local ItemFetcher when fromCache is true, and
 * otherwise from GameApi.
 */
package app.subscription2

import contracts.ItemFetcher
import subscription.remote.models.PurchasableSubscription
import network.api.GameApi
import app.service.api.ListFetcher

class DefaultPurchasableSubscriptionRepo(
    private val repository: GameApi,
    private val localSource: ItemFetcher
) : ListFetcher {

    override suspend fun fetchEntries(fromCache: Boolean): List<PurchasableSubscription> {
        return if (fromCache) {
            localSource.load()
        } else {
            // `also` hands the fetched list to localSource and then returns that same list.
            repository.fetchItems().also { localSource(it) }
        }
    }
}
