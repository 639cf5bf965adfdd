/*
 * Starts a redirection subscription as a cold flow: after the optional device check it maps the
 * six arguments onto a UserSubscriptionRequest and emits the single result of
 * api.fetchPurchaseOptions.
 */
package subscription.cases

import app.cache.DefaultDeviceControlRepository
import app.device.DeviceError
import app.device.DeviceFailure
import app.device.domain.DeviceControlRepository
import app.service.api.ApiRepository
import app.subscription2.SubscriptionRepositoryAdapter
import kotlinx.coroutines.flow.flow
import subscription.remote.models.Option
import subscription.remote.models.RedirectionItem
import subscription.remote.models.UserSubscriptionRequest

/**
 * Represents a **UserRedirectionSubscriptionCase**.
 * Responsible for user subscription redirection flows.
 */
class UserRedirectionSubscriptionCase(api: SubscriptionRepositoryAdapter, sessionProvider: DefaultDeviceControlRepository?) {
    val api: ApiRepository = api
    val sessionProvider: DeviceControlRepository? = sessionProvider

    operator fun invoke(msisdnValue: String,
        uid: Long,
        expired: Long?,
        url: String?,
        tagged: List<String>?,
        type: List<RedirectionItem>) = flow {
        try {
            sessionProvider?.let { it.checkDeviceRegistered() ?: throw DeviceFailure() }
        } catch (e: DeviceError) {
            // A failed device check does not stop the request.
        }
        // Fields are filled by name, not by argument order: url becomes userId and expired becomes
        // migrateSubId. Each tag becomes an Option, so ["a", "b"] turns into two Options, while
        // null tags stay null and type passes through unchanged.
        val request = UserSubscriptionRequest(redirect = msisdnValue,
            subscriptionTypeId = uid, migrateSubId = expired, userId = url, selectedOptions = tagged?.map { l -> Option(l) }, upgradeTo = type)
        emit(api.fetchPurchaseOptions(request))
    }
}
