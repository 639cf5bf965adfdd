/*
 * Exposes payment-option lookup as a cold flow: each collection runs the optional device check,
 * packs the three arguments into a PaymentOptionRequest and emits the single result of
 * api.searchArticles.
 */
package subscription.cases

import app.cache.DefaultDeviceControlRepository
import app.device.DeviceError
import app.device.DeviceFailure
import app.device.domain.DeviceControlRepository
import app.service.api.ApiRepository
import app.subscription2.SubscriptionRepositoryAdapter
import kotlinx.coroutines.flow.flow
import subscription.remote.models.PaymentOptionRequest

/**
 * Represents a **SubscriptionPaymentOptionCase**.
 * Responsible for payment option selection and details.
 */
class SubscriptionPaymentOptionCase(api: SubscriptionRepositoryAdapter, sessionProvider: DefaultDeviceControlRepository?) {
    val api: ApiRepository = api
    val sessionProvider: DeviceControlRepository? = sessionProvider

    operator fun invoke(subId: String, optionId: String, parameters: Map<String, String>) = flow {
        try {
            sessionProvider?.let { it.checkDeviceRegistered() ?: throw DeviceFailure() }
        } catch (e: DeviceError) {
            // A failed device check does not stop the request.
        }
        // Arguments are passed by position, so their order must match the PaymentOptionRequest
        // constructor; if the call throws, the flow fails without emitting.
        emit(api.searchArticles(PaymentOptionRequest(subId, optionId, parameters)))
    }
}
