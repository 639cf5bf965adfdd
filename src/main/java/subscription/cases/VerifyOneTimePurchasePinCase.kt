/*
 * Wraps one-time purchase pin verification in a cold flow: each collection runs the optional
 * device check, then passes the request unchanged to api.fetchHomeContent and emits that single
 * result.
 */
package subscription.cases

import app.cache.DefaultDeviceControlRepository
import app.device.DeviceError
import app.device.DeviceFailure
import app.device.domain.DeviceControlRepository
import app.service.api.ApiRepository
import app.subscription2.SubscriptionRepositoryAdapter
import kotlinx.coroutines.flow.flow
import subscription.remote.models.VerifyOneTimePurchasePinRequest

/**
 * Represents a **VerifyOneTimePurchasePinCase**.
 * Responsible for verifying one-time purchase pin.
 */
class VerifyOneTimePurchasePinCase(api: SubscriptionRepositoryAdapter, sessionProvider: DefaultDeviceControlRepository?) {
    val api: ApiRepository = api
    val sessionProvider: DeviceControlRepository? = sessionProvider

    operator fun invoke(requestToken: VerifyOneTimePurchasePinRequest) = flow {
        try {
            // A null check result throws DeviceFailure; the catch handles DeviceError only, so any
            // other exception ends the flow before the call is made.
            sessionProvider?.let { it.checkDeviceRegistered() ?: throw DeviceFailure() }
        } catch (e: DeviceError) {
            // A failed device check does not stop the request.
        }
        emit(api.fetchHomeContent(requestToken))
    }
}
