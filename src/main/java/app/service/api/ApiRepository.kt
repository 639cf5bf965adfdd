/*
 * Declares the suspending network calls for purchases, vouchers, subscriptions and partner
 * payments, to be run from a coroutine. Each call takes one request model and returns the matching
 * response model. The request types, not the parameter names, show what each call sends.
 * RedirectionSubscription and BoughtSubscription are imported as PurchaseOptions and
 * PurchaseStatus.
 */
package app.service.api

import subscription.remote.models.PartnerOptionsRequest
import subscription.remote.models.PartnerRedirectionUrlRequest
import subscription.remote.models.PaymentOptionRequest
import subscription.remote.models.OneTimePurchase
import subscription.remote.models.OneTimePurchaseRequest
import subscription.remote.models.RedirectionSubscription as PurchaseOptions
import subscription.remote.models.BoughtSubscription as PurchaseStatus
import subscription.remote.models.RedeemVoucherCodeRequest
import subscription.remote.models.RedeemVoucherCodeResponse
import subscription.remote.models.UserSubscriptionRequest
import subscription.remote.models.VerifyOneTimePurchasePin
import subscription.remote.models.VerifyOneTimePurchasePinRequest
import subscription.remote.models.MssSubscriptionResponse
import app.remote.models.RemoteDataItem

/**
 * Payment and subscription operations.
 */
interface ApiRepository {
    suspend fun fetchSubscription(
        contentId: OneTimePurchaseRequest,
    ): OneTimePurchase

    suspend fun fetchProfile(
        data: RedeemVoucherCodeRequest,
    ): RedeemVoucherCodeResponse

    /**
     * This is the only call here whose result may be null, so callers must handle that case.
     */
    suspend fun fetchPurchaseOptions(
        contentId: UserSubscriptionRequest,
    ): PurchaseOptions?

    suspend fun fetchPurchaseStatus(
        subscriptionId: UserSubscriptionRequest,
    ): PurchaseStatus

    /**
     * Takes a path as well as the request and returns Unit, so no response data reaches the
     * caller.
     */
    suspend fun submitPayment(
        path: String,
        data: PartnerOptionsRequest,
    )

    suspend fun fetchArticle(
        treeId: PartnerRedirectionUrlRequest,
    ): RemoteDataItem

    suspend fun searchArticles(
        paymentOptionRequest: PaymentOptionRequest,
    ): MssSubscriptionResponse

    suspend fun fetchHomeContent(
        sort: VerifyOneTimePurchasePinRequest,
    ): VerifyOneTimePurchasePin
}
