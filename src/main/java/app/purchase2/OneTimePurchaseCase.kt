package app.purchase2

import data.offers.OfferRemoteSource
import app.device.domain.DeviceControlRepository

/**
 * Holds the services the purchase flow uses; a null sessionService skips the registration check.
 */
class OneTimePurchaseCase(
    val purchaseService: OfferRemoteSource,
    val sessionService: DeviceControlRepository?
) {
    /** The purchase flow for one payment option, its return address and the session it runs in. */
    fun run(paymentOptionUUID: String, redirectionUrl: String, sessionName: String) =
        invoke(paymentOptionUUID, redirectionUrl, sessionName)
}
