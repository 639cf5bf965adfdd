package subscription.cases

import app.cache.DefaultDeviceControlRepository
import app.device.DeviceError
import app.device.DeviceFailure
import app.device.domain.DeviceControlRepository
import app.service.api.StoredValueReader
import app.subscription2.DefaultCurrentUserSubscriptionRepo
import i00.a1_2

class CurrentSubscriptionCase(
    gateway: DefaultCurrentUserSubscriptionRepo,
    authorizer: DefaultDeviceControlRepository?
){
    val gateway: StoredValueReader = gateway
    val authorizer: DeviceControlRepository? = authorizer

    fun writeCurrentSubscription(refresh: Boolean) = a1_2<Any?>{ scope ->
        if(authorizer != null){
            try {
                val deviceRegistered = authorizer.checkDeviceRegistered()
                if (deviceRegistered == null) {
                    throw DeviceFailure()
                }
            } catch (e: DeviceError) {
                // A failed device check does not stop the request
            }
        }


        scope.d(
            gateway.readStoredValue(refresh)
        )
    }
}
