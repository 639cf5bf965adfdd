/*
 * Implements ApiRepository by passing each request to one GameApi call and returning the result as
 * is. There is no mapping, caching or error handling, so exceptions from GameApi reach the caller.
 * The interface method names differ from the GameApi names, so the pairings below matter when
 * tracing a call.
 */
package app.subscription2

import subscription.remote.models.MssSubscriptionResponse
import subscription.remote.models.OneTimePurchase
import subscription.remote.models.OneTimePurchaseRequest
import subscription.remote.models.PartnerOptionsRequest
import subscription.remote.models.PartnerRedirectionUrlRequest
import subscription.remote.models.PaymentOptionRequest
import subscription.remote.models.BoughtSubscription as PurchaseDetails
import subscription.remote.models.RedirectionSubscription as PurchaseOffers
import subscription.remote.models.RedeemVoucherCodeRequest
import subscription.remote.models.RedeemVoucherCodeResponse
import subscription.remote.models.UserSubscriptionRequest
import subscription.remote.models.VerifyOneTimePurchasePin
import subscription.remote.models.VerifyOneTimePurchasePinRequest
import network.api.GameApi
import app.remote.models.RemoteDataItem
import app.service.api.ApiRepository

class SubscriptionRepositoryAdapter(
    private val repository: GameApi
) : ApiRepository {

    override suspend fun fetchSubscription(
        request: OneTimePurchaseRequest
    ): OneTimePurchase {
        return repository.fetchCatalog(request)
    }

    /**
     * This goes to GameApi.fetchPlaybackUrl, not to a profile call.
     */
    override suspend fun fetchProfile(request: RedeemVoucherCodeRequest): RedeemVoucherCodeResponse =
        repository.fetchPlaybackUrl(request)

    override suspend fun fetchPurchaseOptions(request: UserSubscriptionRequest): PurchaseOffers {
        return repository.fetchOffers(request)
    }

    /**
     * fetchPurchaseOptions and fetchPurchaseStatus take the same UserSubscriptionRequest but call
     * fetchOffers and fetchDetails respectively.
     */
    override suspend fun fetchPurchaseStatus(request: UserSubscriptionRequest): PurchaseDetails = repository.fetchDetails(request)

    /**
     * Nothing is returned, so whatever updateSettings yields is not passed back.
     */
    override suspend fun submitPayment(id: String, request: PartnerOptionsRequest) {
        repository.updateSettings(id, request)
    }

    /**
     * GameApi.fetchProfile answers fetchArticle, while this class's fetchProfile uses
     * fetchPlaybackUrl.
     */
    override suspend fun fetchArticle(request: PartnerRedirectionUrlRequest): RemoteDataItem = repository.fetchProfile(request)

    override suspend fun searchArticles(request: PaymentOptionRequest): MssSubscriptionResponse = repository.fetchDetail(request)

    override suspend fun fetchHomeContent(request: VerifyOneTimePurchasePinRequest): VerifyOneTimePurchasePin = repository.fetchStatus(request)
}
