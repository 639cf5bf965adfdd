/*
 * Wraps one remote call in a cold flow: each collection first runs an optional device-registration
 * check, then passes the voucher request to api.fetchProfile and emits its single result.
 */
package subscription.cases

import app.cache.DefaultDeviceControlRepository
import app.device.DeviceError
import app.device.DeviceFailure
import app.device.domain.DeviceControlRepository
import app.service.api.ApiRepository
import app.subscription2.SubscriptionRepositoryAdapter
import kotlinx.coroutines.flow.flow
import subscription.remote.models.RedeemVoucherCodeRequest

/**
 * Represents a **RedeemVoucherCodeCase**.
 * Responsible for voucher redemption operations.
 */
class RedeemVoucherCodeCase(api: SubscriptionRepositoryAdapter, sessionProvider: DefaultDeviceControlRepository?) {
    val api: ApiRepository = api
    val sessionProvider: DeviceControlRepository? = sessionProvider

    operator fun invoke(redeemVoucherCodeRequest: RedeemVoucherCodeRequest) = flow {
        try {
            // With no sessionProvider the check is skipped; a null check result throws
            // DeviceFailure, and only DeviceError is caught below.
            sessionProvider?.let { it.checkDeviceRegistered() ?: throw DeviceFailure() }
        } catch (e: DeviceError) {
            // A failed device check does not stop the request.
        }
        emit(api.fetchProfile(redeemVoucherCodeRequest))
    }
}
