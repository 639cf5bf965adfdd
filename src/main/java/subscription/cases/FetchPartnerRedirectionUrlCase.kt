/*
 * Bundles the API repository used to fetch a partner redirection URL and an optional device
 * repository checked before the fetch.
 */
package subscription.cases

import app.cache.DefaultDeviceControlRepository
import app.device.domain.DeviceControlRepository
import app.service.api.ApiRepository
import app.subscription2.SubscriptionRepositoryAdapter

class FetchPartnerRedirectionUrlCase(
    gateway: SubscriptionRepositoryAdapter,
    authorizer: DefaultDeviceControlRepository?
) {
    val gateway: ApiRepository = gateway
    val authorizer: DeviceControlRepository? = authorizer
}
