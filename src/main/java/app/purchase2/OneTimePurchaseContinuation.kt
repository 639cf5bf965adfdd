/*
 * Builds a cold flow that runs the registration check, then fetches one offer and emits it once.
 */
package app.purchase2

import app.device.DeviceError
import app.device.DeviceFailure
import kotlinx.coroutines.flow.flow
import purchase.OneTimePurchaseRequest

/*
 * Offer
 */

operator fun OneTimePurchaseCase.invoke(
    productId: String,
    currency: String,
    offerId: String
) = flow {
    try {
        sessionService?.let { if (it.checkDeviceRegistered() == null) throw DeviceFailure() }
    } catch (error: DeviceError) {
        // registration errors do not stop the request
    }

    // get offer
    val request = OneTimePurchaseRequest(productId, currency, offerId)
    // Each collection of the flow repeats the check and the fetch.
    emit(purchaseService.fetchOffer(request))
}
