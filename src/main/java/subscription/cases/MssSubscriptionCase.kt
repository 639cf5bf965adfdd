package subscription.cases

import app.cache.DefaultDeviceControlRepository
import app.device.domain.DeviceControlRepository
import app.service.api.EventPoster
import app.subscription2.ProductCatalogDelegate

class MssSubscriptionCase(
    gateway: ProductCatalogDelegate,
    authorizer: DefaultDeviceControlRepository?
) {
    val gateway: EventPoster = gateway
    val authorizer: DeviceControlRepository? = authorizer
}
