/*
 * Sends a CancelSubscriptionRequest through GameApi.fetchBanner. loadContent returns nothing, so
 * the caller sees only completion or an exception.
 */
package app.subscription2

import subscription.remote.models.CancelSubscriptionRequest
import network.api.GameApi
import app.service.api.ContentLoader

class UserSubscriptionUpdater(
    private val repository: GameApi
) : ContentLoader {

    override suspend fun loadContent(request: CancelSubscriptionRequest) {
        repository.fetchBanner(request)
    }
}
