package subscription.cases

import app.device.DeviceError
import app.device.DeviceFailure
import i00.i_2
import subscription.remote.models.PartnerRedirectionUrlRequest

class FetchPartnerRedirectionUrlCoroutine(
    private val deps: FetchPartnerRedirectionUrlCase,
    private val request: PartnerRedirectionUrlRequest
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

        scope.d(
            deps.gateway.fetchPartnerRedirectionUrl(request)
        )
    }
}
