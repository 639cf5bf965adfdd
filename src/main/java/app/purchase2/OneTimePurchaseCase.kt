package app.purchase2

import data.offers.OfferRemoteSource
import app.device.domain.DeviceControlRepository

/**
 * Holds the services the purchase flow uses; a null sessionService skips the registration check.
 */
class OneTimePurchaseCase(
    val purchaseService: OfferRemoteSource,
    val sessionService: DeviceControlRepository?
)
