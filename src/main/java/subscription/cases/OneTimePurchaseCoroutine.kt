/*
 * Flow body for a one-time purchase, following the same steps as OneTimePurchaseCase.run: an
 * optional device registration check whose DeviceError failures are ignored, then one fetch whose
 * result is emitted.
 */
package subscription.cases

import app.device.DeviceError
import app.device.DeviceFailure
import kotlinx.coroutines.flow.FlowCollector
import subscription.remote.models.OneTimePurchaseRequest

class OneTimePurchaseCoroutine(
    private val deps: OneTimePurchaseCase,
    private val productId: String
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(scope: FlowCollector<Any?>) {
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

        // The product id is wrapped in a OneTimePurchaseRequest, and fetchSubscription's answer is
        // emitted as Any?.
        val request = OneTimePurchaseRequest(productId)

        scope.emit(
            deps.gateway.fetchSubscription(request)
        )
    }
}
