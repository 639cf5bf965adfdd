/*
 * Forwards an analytics post name and state map to ApiService.request and returns its
 * MssSubscriptionResponse as is.
 */
package app.subscription2

import subscription.remote.models.MssSubscriptionResponse
import network.api.ApiService
import app.service.api.EventPoster

class ProductCatalogDelegate(
    private val repository: ApiService
) : EventPoster {

    override suspend fun postAnalyticsEvent(
        post: String,
        state: Map<String, Any>
    ): MssSubscriptionResponse {
        return repository.request(post, state)
    }
}
