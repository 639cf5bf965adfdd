/*
 * Declares a suspending remote call that turns a voucher consumption request into a nullable
 * response.
 */
package data.offers

import purchase.VoucherConsumptionRequest
import purchase.VoucherConsumptionResponse

interface ItemRemoteSource {
    suspend fun fetchItem(request: VoucherConsumptionRequest): VoucherConsumptionResponse?
}
