/*
 * Implements ItemRemoteSource by passing each VoucherConsumptionRequest straight to the auth data
 * source's getUserProfile and returning its response as is.
 */
package app.purchase.repository

import app.auth.source.AuthDataSource
import data.offers.ItemRemoteSource
import purchase.VoucherConsumptionRequest
import purchase.VoucherConsumptionResponse

class DefaultPurchaseStatusRepo(
    private val dataSource: AuthDataSource
) : ItemRemoteSource {
    override suspend fun fetchItem(request: VoucherConsumptionRequest): VoucherConsumptionResponse {
        return dataSource.getUserProfile(request)
    }
}
