package app.purchase2

import data.offers.OfferRemoteSource
import app.device.domain.DeviceControlRepository

/**
 * Holds the services the payment-options flow uses; sessionService may be null, which skips the
 * registration check.
 */
class OneTimePaymentOptionsCase(
    val purchaseService: OfferRemoteSource,
    val sessionService: DeviceControlRepository?
) {
    /** The payment options of a purchase, with their texts in [lang]; [optionsLimit] goes out as the transaction id. */
    fun execute(lang: String?, redirectionUrl: String?, optionsLimit: Int?) =
        invoke(lang, redirectionUrl, optionsLimit)
}
