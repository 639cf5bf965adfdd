package app.purchase2

import app.device.DeviceError
import app.device.DeviceFailure
import kotlinx.coroutines.flow.flow
import purchase.VoucherConsumptionRequest
import purchase.VoucherRequest

operator fun VoucherConsumptionCase.invoke(
    voucherId: Int,
    userId: Int,
    code: String
) = flow {
    //check registration
    try {
        // Same check as the purchase flows: only DeviceError is swallowed.
        sessionService?.let { if (it.checkDeviceRegistered() == null) throw DeviceFailure() }
    } catch (error: DeviceError) {
        // registration errors do not stop the request
    }

    // userId travels inside the nested voucher as customerId.
    val request = VoucherConsumptionRequest(
        voucherId = voucherId,
        voucher = VoucherRequest(
            customerId = userId, code = code
        )
    )

    // get result
    emit(voucherService.fetchItem(request))
}
