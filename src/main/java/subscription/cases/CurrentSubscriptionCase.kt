/*
 * Reads the current user subscription as a flow: each collection runs an optional device
 * registration check whose DeviceError failures are ignored, then emits the stored value read with
 * the given refresh flag.
 */
package subscription.cases

import app.cache.DefaultDeviceControlRepository
import app.device.DeviceError
import app.device.DeviceFailure
import app.device.domain.DeviceControlRepository
import app.service.api.StoredValueReader
import app.subscription2.DefaultCurrentUserSubscriptionRepo
import kotlinx.coroutines.flow.flow

class CurrentSubscriptionCase(
    gateway: DefaultCurrentUserSubscriptionRepo,
    authorizer: DefaultDeviceControlRepository?
){
    val gateway: StoredValueReader = gateway
    val authorizer: DeviceControlRepository? = authorizer

    fun writeCurrentSubscription(refresh: Boolean) = flow<Any?> {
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


        // The value read, null included, is emitted exactly once; an exception from
        // readStoredValue propagates to the collector.
        emit(
            gateway.readStoredValue(refresh)
        )
    }
}
