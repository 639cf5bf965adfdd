package subscription.cases

import app.device.DeviceError
import app.device.DeviceFailure
import i00.i_2
import subscription.remote.models.CancelSubscriptionRequest

internal class CancelSubscriptionCoroutine(
    private val deps: CancelSubscriptionCase,
    private val request: CancelSubscriptionRequest
) : suspend (i_2<Unit>) -> Unit {
    override suspend fun invoke(scope: i_2<Unit>) {
        if(deps.authorizer != null){
            try {
                val deviceRegistered = deps.authorizer!!.checkDeviceRegistered()
                if (deviceRegistered == null) {
                    throw DeviceFailure()
                }
            } catch (e: DeviceError) {
                // A failed device check does not stop the request
            }
        }

        deps.gateway.loadContent(request)
        scope.d(
            Unit
        )
    }
}
