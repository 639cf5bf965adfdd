package app.purchase2

import data.offers.ItemRemoteSource
import app.device.domain.DeviceControlRepository
import kotlinx.coroutines.flow.filterNotNull

/**
 * Holds the services voucher consumption uses; a null sessionService skips the registration check.
 */
class VoucherConsumptionCase(
    val voucherService: ItemRemoteSource,
    val sessionService: DeviceControlRepository?
) {
    /** The consumption flow, without the answers that came back empty. */
    fun execute(externalProviderCode: Int, quantity: Int, voucherId: String) =
        invoke(externalProviderCode, quantity, voucherId).filterNotNull()
}
