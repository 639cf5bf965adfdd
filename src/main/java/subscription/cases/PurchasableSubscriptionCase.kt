package subscription.cases

import app.cache.DefaultDeviceControlRepository
import app.device.DeviceError
import app.device.DeviceFailure
import app.device.domain.DeviceControlRepository
import app.service.api.ListFetcher
import app.subscription2.DefaultPurchasableSubscriptionRepo
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import subscription.remote.models.PurchasableSubscription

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

    /**
     * The purchasable subscriptions as one list; [showSubscriptionOptions] is the request's flag
     * (the stored list when true). A missing list is empty.
     */
    fun observePurchasableOptions(showSubscriptionOptions: Boolean) =
        writePurchasableSubscripion(showSubscriptionOptions).map { list ->
            (list as? List<*>).orEmpty().filterIsInstance<PurchasableSubscription>()
        }
}
