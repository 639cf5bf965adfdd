/*
 * Flow body for cancelling a subscription: an optional device registration check runs first, then
 * the request goes to the loader, and a single Unit is emitted once loadContent returns.
 */
package subscription.cases

import app.device.DeviceError
import app.device.DeviceFailure
import kotlinx.coroutines.flow.FlowCollector
import subscription.remote.models.CancelSubscriptionRequest

internal class CancelSubscriptionCoroutine(
    private val deps: CancelSubscriptionCase,
    private val request: CancelSubscriptionRequest
) : suspend (FlowCollector<Unit>) -> Unit {
    override suspend fun invoke(scope: FlowCollector<Unit>) {
        if(deps.authorizer != null){
            try {
                val deviceRegistered = deps.authorizer!!.checkDeviceRegistered()
                if (deviceRegistered == null) {
                    // A null registration is turned into DeviceFailure; only DeviceError instances
                    // are swallowed below, and anything else ends the flow before the request is
                    // sent.
                    throw DeviceFailure()
                }
            } catch (e: DeviceError) {
                // A failed device check does not stop the request
            }
        }

        deps.gateway.loadContent(request)
        scope.emit(
            Unit
        )
    }
}
