/*
 * Flow body behind selectPaymentOption: after an optional device registration check that ignores
 * DeviceError failures, it posts the string and params through the event poster and emits the
 * returned value once.
 */
package subscription.cases

import app.device.DeviceError
import app.device.DeviceFailure
import kotlinx.coroutines.flow.FlowCollector

internal class MssSubscriptionCoroutine(
    private val deps: MssSubscriptionCase,
    private val msisdn: String,
    private val params: Map<String, Any>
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

        // selectPaymentOption passes its payment option id in as msisdn here.
        scope.emit(
            deps.gateway.postAnalyticsEvent(msisdn,params)
        )
    }
}
