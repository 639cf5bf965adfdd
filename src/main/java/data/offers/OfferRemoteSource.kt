/*
 * Declares suspending remote lookups for a one-time-purchase offer and for a list of payment
 * options, each of which may return null.
 */
package data.offers

import app.auth.models.DynamicOptions
import app.login.DynamicField
import purchase.OneTimePurchaseRequest
import purchase.PaymentOptionsRequest

interface OfferRemoteSource {
    suspend fun fetchOffer(request: OneTimePurchaseRequest): DynamicField?
    suspend fun fetchOfferList(request: PaymentOptionsRequest): List<DynamicOptions>?
}
