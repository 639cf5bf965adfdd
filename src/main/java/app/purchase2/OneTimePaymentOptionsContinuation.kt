/*
 * Builds a cold flow that checks device registration, then fetches the offer list and emits it as
 * its single value.
 */
package app.purchase2

import app.device.DeviceError
import app.device.DeviceFailure
import kotlinx.coroutines.flow.flow
import purchase.PaymentOptionsRequest

operator fun OneTimePaymentOptionsCase.invoke(
    lang: String?,
    redirectionUrl: String?,
    transactionId: Int?
) = flow {
    //check registration
    try {
        // A null registration throws DeviceFailure; with no sessionService the check is skipped.
        sessionService?.let { if (it.checkDeviceRegistered() == null) throw DeviceFailure() }
    } catch (error: DeviceError) {
        // registration errors do not stop the request
    }

    // get offer
    val request = PaymentOptionsRequest(lang, redirectionUrl, transactionId)
    emit(purchaseService.fetchOfferList(request))
}
