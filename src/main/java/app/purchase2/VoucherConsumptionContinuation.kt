package app.purchase2

import app.device.DeviceError
import app.device.DeviceFailure
import kotlinx.coroutines.flow.flow
import purchase.VoucherConsumptionRequest
import purchase.VoucherRequest

operator fun VoucherConsumptionCase.invoke(
    externalProviderCode: Int,
    quantity: Int,
    voucherId: String
) = flow {
    //check registration
    try {
        // Same check as the purchase flows: only DeviceError is swallowed.
        sessionService?.let { if (it.checkDeviceRegistered() == null) throw DeviceFailure() }
    } catch (error: DeviceError) {
        // registration errors do not stop the request
    }

    // The voucher id and quantity travel inside the nested voucher request.
    val request = VoucherConsumptionRequest(
        externalProviderCode = externalProviderCode,
        voucherRequest = VoucherRequest(
            quantity = quantity, voucherId = voucherId
        )
    )

    // get result
    emit(voucherService.fetchItem(request))
}
