/*
 * Declares suspending remote calls. Most take a subscription request model and return its matching
 * response model. fetchItems and fetchList take no argument and return lists. fetchBanner and
 * updateSettings return no value. Method names do not match the types they carry, so callers
 * should go by the parameter and return types.
 */
package network.api

import app.remote.models.RemoteDataItem as PartnerRedirectionUrl
import subscription.remote.models.CancelSubscriptionRequest
import subscription.remote.models.OneTimePurchase
import subscription.remote.models.OneTimePurchaseRequest
import subscription.remote.models.PartnerOptionsRequest
import subscription.remote.models.PartnerRedirectionUrlRequest
import subscription.remote.models.PaymentOptionRequest
import subscription.remote.models.PurchasableSubscription
import subscription.remote.models.RedeemVoucherCodeRequest
import subscription.remote.models.RedeemVoucherCodeResponse
import subscription.remote.models.BoughtSubscription as SubscriptionDetails
import subscription.remote.models.RemoteCurrentUserSubscription as SubscriptionItem
import subscription.remote.models.RedirectionSubscription as SubscriptionOffers
import subscription.remote.models.UserSubscriptionRequest
import subscription.remote.models.VerifyOneTimePurchasePin
import subscription.remote.models.VerifyOneTimePurchasePinRequest
import subscription.remote.models.MssSubscriptionResponse

interface GameApi {

    suspend fun fetchItems(): List<PurchasableSubscription>

    /**
     * Sends a cancel-subscription request and returns nothing.
     */
    suspend fun fetchBanner(activityRequest: CancelSubscriptionRequest)

    suspend fun fetchDetails(activityRequest: UserSubscriptionRequest): SubscriptionDetails

    suspend fun fetchCatalog(gameRequest: OneTimePurchaseRequest): OneTimePurchase

    suspend fun fetchOffers(gameRequest: UserSubscriptionRequest): SubscriptionOffers

    /**
     * Sends a partner redirection URL request and returns a remote data item.
     */
    suspend fun fetchProfile(profileRequest: PartnerRedirectionUrlRequest): PartnerRedirectionUrl

    /**
     * Sends a voucher-code redemption request and returns its redemption response.
     */
    suspend fun fetchPlaybackUrl(gameRequest: RedeemVoucherCodeRequest): RedeemVoucherCodeResponse

    suspend fun fetchList(): List<SubscriptionItem>

    /**
     * Sends a one-time purchase PIN verification request and returns the verification result.
     */
    suspend fun fetchStatus(gameRequest: VerifyOneTimePurchasePinRequest): VerifyOneTimePurchasePin

    /**
     * The walletId is passed separately from the partner options body.
     */
    suspend fun updateSettings(walletId: String, wallet: PartnerOptionsRequest)

    /**
     * Takes a payment option request and returns the same response type as ApiService.request.
     */
    suspend fun fetchDetail(paymentOptionRequest: PaymentOptionRequest): MssSubscriptionResponse

}
