/*
 * Starts a subscription without a caller-supplied redirect or options, as a cold flow: after the
 * optional device check it builds a UserSubscriptionRequest and emits the single result of
 * api.fetchPurchaseStatus.
 */
package subscription.cases

import app.cache.DefaultDeviceControlRepository
import app.device.DeviceError
import app.device.DeviceFailure
import app.device.domain.DeviceControlRepository
import app.service.api.ApiRepository
import app.subscription2.SubscriptionRepositoryAdapter
import kotlinx.coroutines.flow.flow
import subscription.remote.models.UserSubscriptionRequest

/**
 * Represents a **UserSilentSubscriptionCase**.
 * Responsible for executing silent subscription operations.
 */
class UserSilentSubscriptionCase(api: SubscriptionRepositoryAdapter, sessionProvider: DefaultDeviceControlRepository?) {
    val api: ApiRepository = api
    val sessionProvider: DeviceControlRepository? = sessionProvider

    operator fun invoke(ticks: Long, expiredTicks: Long?, identifier: String?) = flow {
        try {
            sessionProvider?.let { it.checkDeviceRegistered() ?: throw DeviceFailure() }
        } catch (e: DeviceError) {
            // A failed device check does not stop the request.
        }

        // Redirect is a fixed value here, and both lists are empty rather than null; ticks fills
        // subscriptionTypeId, expiredTicks fills migrateSubId and identifier fills userId, and the
        // last two may be null.
        val request = UserSubscriptionRequest(
            redirect = "https://localhost", subscriptionTypeId = ticks, userId = identifier,
            migrateSubId = expiredTicks, selectedOptions = emptyList(), upgradeTo = emptyList())
        emit(api.fetchPurchaseStatus(request))
    }
}
