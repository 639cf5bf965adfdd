package subscription.cases

import app.cache.DefaultDeviceControlRepository
import app.device.DeviceError
import app.device.DeviceFailure
import app.device.domain.DeviceControlRepository
import app.service.api.ListFetcher
import app.subscription2.DefaultPurchasableSubscriptionRepo
import kotlinx.coroutines.flow.flow

class PurchasableSubscriptionCase(
    gateway: DefaultPurchasableSubscriptionRepo,
    authorizer: DefaultDeviceControlRepository?
){
    val gateway: ListFetcher = gateway
    val authorizer: DeviceControlRepository? = authorizer

    fun writePurchasableSubscripion(refresh: Boolean) = flow<Any?> {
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

        emit(
            gateway.fetchEntries(refresh)
        )
    }
}
