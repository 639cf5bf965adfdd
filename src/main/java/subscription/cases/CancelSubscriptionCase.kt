/*
 * Bundles what a subscription cancellation needs: the loader that sends the request and an
 * optional device repository used for a registration check beforehand.
 */
package subscription.cases

import app.cache.DefaultDeviceControlRepository
import app.device.domain.DeviceControlRepository
import app.service.api.ContentLoader
import app.subscription2.UserSubscriptionUpdater

class CancelSubscriptionCase(
    gateway: UserSubscriptionUpdater,
    authorizer: DefaultDeviceControlRepository?
) {
    val gateway: ContentLoader = gateway
    val authorizer: DeviceControlRepository? = authorizer
}
