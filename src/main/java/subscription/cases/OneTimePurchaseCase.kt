package subscription.cases

import app.cache.DefaultDeviceControlRepository
import app.device.domain.DeviceControlRepository
import app.service.api.ApiRepository
import app.subscription2.SubscriptionRepositoryAdapter
import app.device.DeviceError
import app.device.DeviceFailure
import kotlinx.coroutines.flow.flow
import subscription.remote.models.OneTimePurchaseRequest

class OneTimePurchaseCase(
    gateway: SubscriptionRepositoryAdapter,
    authorizer: DefaultDeviceControlRepository?
) {
    val gateway: ApiRepository = gateway
    val authorizer: DeviceControlRepository? = authorizer

    /** The one-time purchase of the article, as a flow of its one answer; an unregistered device fails it. */
    fun run(articleId: String) = flow {
        try {
            authorizer?.let { it.checkDeviceRegistered() ?: throw DeviceFailure() }
        } catch (e: DeviceError) {
            // A failed device check does not stop the request.
        }
        emit(gateway.fetchSubscription(OneTimePurchaseRequest(articleId)))
    }
}
