package subscription.cases

import app.cache.DefaultDeviceControlRepository
import app.device.domain.DeviceControlRepository
import app.service.api.EventPoster
import app.subscription2.ProductCatalogDelegate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class MssSubscriptionCase(
    gateway: ProductCatalogDelegate,
    authorizer: DefaultDeviceControlRepository?
) {
    val gateway: EventPoster = gateway
    val authorizer: DeviceControlRepository? = authorizer

    /**
     * Sends the chosen payment option to the MSS gateway (see MssSubscriptionCoroutine) once the
     * returned flow is collected.
     */
    fun selectPaymentOption(paymentOptionId: String, params: Map<String, Any>): Flow<Any?> =
        flow(MssSubscriptionCoroutine(this, paymentOptionId, params))
}
