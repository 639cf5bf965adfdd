package app.purchase2

import data.offers.ItemRemoteSource
import app.device.domain.DeviceControlRepository

/**
 * Holds the services voucher consumption uses; a null sessionService skips the registration check.
 */
class VoucherConsumptionCase(
    val voucherService: ItemRemoteSource,
    val sessionService: DeviceControlRepository?
)
