package subscription.cases

import app.device.DeviceError
import app.device.DeviceFailure
import i00.i_2
import subscription.remote.models.OneTimePurchaseRequest

class OneTimePurchaseCoroutine(
    private val deps: OneTimePurchaseCase,
    private val productId: String
) : suspend (i_2<Any?>) -> Unit {

    override suspend fun invoke(scope: i_2<Any?>) {
        if (deps.authorizer != null) {
            try {
                val deviceRegistered = deps.authorizer!!.checkDeviceRegistered()
                if (deviceRegistered == null) {
                    throw DeviceFailure()
                }
            } catch (e: DeviceError) {
                // A failed device check does not stop the request
            }
        }

        val request = OneTimePurchaseRequest(productId)

        scope.d(
            deps.gateway.fetchSubscription(request)
        )
    }
}
