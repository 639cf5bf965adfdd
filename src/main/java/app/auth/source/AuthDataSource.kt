/*
 * Declares three suspending calls, each pairing a purchase-module request with a response: a
 * one-time purchase request returns a dynamic field, while payment options and voucher consumption
 * requests return their matching response types.
 */
package app.auth.source

import dynamic.remote.models.RemoteDynamicField as DynamicResponse
import purchase.OneTimePurchaseRequest
import purchase.PaymentOptionsRequest
import purchase.PaymentOptionsResponse
import purchase.VoucherConsumptionRequest
import purchase.VoucherConsumptionResponse

interface AuthDataSource {
    suspend fun getAuthToken(req: OneTimePurchaseRequest): DynamicResponse
    suspend fun refreshAuthToken(req: PaymentOptionsRequest): PaymentOptionsResponse
    suspend fun getUserProfile(req: VoucherConsumptionRequest): VoucherConsumptionResponse
}
