/*
 * Calls a backend for subscriptions, one-time purchases, vouchers and partner redirects over HTTP,
 * implementing GameApi on top of BaseService. Every method follows one pattern: it builds a new
 * Ktor HttpClient from clientFactory and sets the fixed x-distribution-channel header. It then
 * applies headerProvider and sends one request. Ktor converts the reply into the declared return
 * type, and the client is closed through use before the method returns. Apart from the constructor
 * values nothing is shared between calls, so the methods need no particular call order.
 */
package app.network

import android.app.Application
import app.network.BaseService
import app.auth.models.ProjectInfo
import app.remote.models.RemoteDataItem
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import network.api.GameApi
import network.auth.ProjectNetworkConfig
import persistence2.PlatformPersistence
import subscription.remote.models.BoughtSubscription
import subscription.remote.models.CancelSubscriptionRequest
import subscription.remote.models.MssSubscriptionResponse
import subscription.remote.models.OneTimePurchase
import subscription.remote.models.OneTimePurchaseRequest
import subscription.remote.models.PartnerOptionsRequest
import subscription.remote.models.PartnerRedirectionUrlRequest
import subscription.remote.models.PaymentOptionRequest
import subscription.remote.models.PurchasableSubscription
import subscription.remote.models.RedeemVoucherCodeRequest
import subscription.remote.models.RedeemVoucherCodeResponse
import subscription.remote.models.RedirectionSubscription
import subscription.remote.models.RemoteCurrentUserSubscription
import subscription.remote.models.UserSubscriptionRequest
import subscription.remote.models.VerifyOneTimePurchasePin
import subscription.remote.models.VerifyOneTimePurchasePinRequest

/**
 * The Application is only used as the context for PlatformPersistence lookups; api is kept as a
 * property but no method here reads it.
 */
class SubscriptionService(
    val api: ProjectNetworkConfig,
    val projectDetails: ProjectInfo,
    val persistence: Application
) :
    BaseService(), GameApi {

    /**
     * Read once from projectDetails when the service is constructed.
     */
    val baseUrl = projectDetails.host
    /**
     * Both configurers receive this service instance, and every request in this class goes through
     * them.
     */
    val clientFactory = AltClientConfigurer(this)
    val headerProvider = AltRequestHeaderConfigurer(this)


    override suspend fun fetchStatus(request: VerifyOneTimePurchasePinRequest): VerifyOneTimePurchasePin {


        // use closes the client when the block returns or throws, so each call opens and discards
        // its own client and nothing is pooled across calls.
        val response = HttpClient(clientFactory).use {
            it.request<VerifyOneTimePurchasePin> {
                header("x-distribution-channel", "app")
                // Runs after the fixed header is set, applying its configuration to the same
                // request builder.
                headerProvider.invoke(this)
                // The path is given without a host.
                url("/purchase/VerifyOneTimePurchasePin")
                this.method = HttpMethod.Post
                this.body = request
            }
        }

        return response


    }

    override suspend fun fetchCatalog(request: OneTimePurchaseRequest): OneTimePurchase {

        val response = HttpClient(clientFactory).use {
            it.request<OneTimePurchase> {
                header("x-distribution-channel", "app")
                headerProvider.invoke(this)
                // The article id travels as a query parameter, and this GET sends no body.
                parameter("articleId", request.articleId)
                url("/purchase/ArticleOneTimePurchase")
                this.method = HttpMethod.Get
            }
        }

        return response

    }




    override suspend fun fetchPlaybackUrl(request: RedeemVoucherCodeRequest): RedeemVoucherCodeResponse {

        val response = HttpClient(clientFactory).use {
            it.request<RedeemVoucherCodeResponse> {
                header("x-distribution-channel", "app")
                headerProvider.invoke(this)
                // The voucher request object is posted as the body to the voucher consumption
                // path.
                url("/voucher/consumption/subscription")
                this.method = HttpMethod.Post
                this.body = request

            }
        }

        return response

    }

    override suspend fun fetchDetails(request: UserSubscriptionRequest): BoughtSubscription {

        val response = HttpClient(clientFactory).use {
            it.request<BoughtSubscription> {
                header("x-distribution-channel", "app")
                headerProvider.invoke(this)
                // Same path, method and request type as fetchOffers; only the type the reply is
                // converted into differs.
                url("/subscription")
                this.method = HttpMethod.Post
                this.body = request

            }
        }

        return response

    }

    override suspend fun fetchBanner(request: CancelSubscriptionRequest) {
        val response = HttpClient(clientFactory).use {
            // A Unit result discards any response body, so the caller only learns whether the call
            // completed or threw.
            it.request<Unit> {
                header("x-distribution-channel", "app")
                headerProvider.invoke(this)
                // Read inside the builder, so every call picks up the currently stored language;
                // when nothing is stored under translateLanguage, projectDetails.defaultLanguage
                // is sent instead.
                val lang = PlatformPersistence.getString(persistence, "translateLanguage") ?: projectDetails.defaultLanguage

                parameter("lang", lang)
                parameter("redirectionUrl", request.redirectionUrl)
                // The subscription id becomes a path segment, lang and redirectionUrl go in the
                // query, and this PATCH carries no body.
                url("/subscription/${request.subscriptionId}")
                this.method = HttpMethod.Patch
            }
        }
        return response

    }

    override suspend fun updateSettings(subscriptionId: String, request: PartnerOptionsRequest) {
        val response = HttpClient(clientFactory).use {
            it.request<Unit> {
                header("x-distribution-channel", "app")
                headerProvider.invoke(this)
                // The id from the argument is placed in the path, while the partner options object
                // is sent as the PUT body.
                url("/subscription/$subscriptionId/partnerMetadata/attributes")
                this.method = HttpMethod.Put
                this.body = request
            }
        }
        return response

    }

    override suspend fun fetchProfile(request: PartnerRedirectionUrlRequest): RemoteDataItem {
        val response = HttpClient(clientFactory).use {
            it.request<RemoteDataItem> {
                header("x-distribution-channel", "app")
                headerProvider.invoke(this)
                // The redirect request is posted and the reply is read as a single RemoteDataItem.
                url("/partner/getRedirectionUrl")
                this.method = HttpMethod.Post
                this.body = request

            }
        }
        return response

    }

    override suspend fun fetchOffers(request: UserSubscriptionRequest): RedirectionSubscription {


        val response = HttpClient(clientFactory).use {
            it.request<RedirectionSubscription> {
                header("x-distribution-channel", "app")
                headerProvider.invoke(this)
                url("/subscription")
                this.method = HttpMethod.Post
                this.body = request

            }
        }
        return response

    }

    override suspend fun fetchList(): List<RemoteCurrentUserSubscription> {
        val response = HttpClient(clientFactory).use {
            it.request<List<RemoteCurrentUserSubscription>> {
                header("x-distribution-channel", "app")
                headerProvider.invoke(this)
                // Both flags are written directly into the URL string rather than added with
                // parameter, and both are always true.
                url("/subscription?inclSubscriptionType=true&inclCancelled=true")
                this.method = HttpMethod.Get
            }
        }
        // Writes the whole decoded list to standard output on every call.
        println("--> \n $response")

        return response

    }

    override suspend fun fetchDetail(request: PaymentOptionRequest): MssSubscriptionResponse {
        val response = HttpClient(clientFactory).use {
            it.request<MssSubscriptionResponse> {
                header("x-distribution-channel", "app")
                headerProvider.invoke(this)
                // The payment option request is posted here and the reply is read as an
                // MssSubscriptionResponse.
                url("/subscription/api/any")
                this.method = HttpMethod.Post
                this.body = request
            }
        }
        return response

    }

    override suspend fun fetchItems(): List<PurchasableSubscription> {

        val response = HttpClient(clientFactory).use {
            it.request<List<PurchasableSubscription>> {
                header("x-distribution-channel", "app")
                headerProvider.invoke(this)
                // A plain GET with no parameters; the reply is read as a list of
                // PurchasableSubscription.
                url("/subscription/type")
                this.method = HttpMethod.Get
            }
        }
        return response

    }

}
