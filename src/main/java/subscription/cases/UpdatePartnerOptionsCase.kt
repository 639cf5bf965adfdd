/*
 * Sends a list of option IDs as a cold flow: after the optional device check it wraps each ID in
 * an Option, submits them through api.submitPayment and emits Unit once the call returns. The
 * call's result is dropped, so collectors learn only that it finished.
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
import subscription.remote.models.PartnerOptionsRequest

/**
 * Represents a **UpdatePartnerOptionsCase**.
 * Responsible for partner options synchronization.
 */
class UpdatePartnerOptionsCase(api: SubscriptionRepositoryAdapter, sessionProvider: DefaultDeviceControlRepository?) {
    val api: ApiRepository = api
    val sessionProvider: DeviceControlRepository? = sessionProvider

    operator fun invoke(optionIDs: List<String>, partnerIdentifier: String) = flow {
        try {
            sessionProvider?.let { it.checkDeviceRegistered() ?: throw DeviceFailure() }
        } catch (e: DeviceError) {
            // A failed device check does not stop the request.
        }

        val data: MutableList<Option?> = mutableListOf()
        // The order of optionIDs is kept, and an empty list still sends a request with no options.
        optionIDs.forEach { c -> data.add(Option(c)) }

        val param = PartnerOptionsRequest(options = data)
        api.submitPayment(partnerIdentifier, param)
        emit(Unit)
    }
}
