/*
 * Implements AuthDataSource with three suspend POST calls, for a one-time purchase, one-time
 * payment options and voucher consumption. Each call builds its own HttpClient from clientFactory.
 * It then sets the distribution-channel header, applies requestDecorator, and sets the path,
 * method and body before decoding the reply into the declared type. Both configurers are built
 * from this instance.
 */
package app.network

import app.auth.models.ProjectInfo
import app.auth.source.AuthDataSource
import dynamic.remote.models.RemoteDynamicField
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import network.auth.NetworkConfigSource
import network.auth.ProjectNetworkConfig
import purchase.OneTimePurchaseRequest
import purchase.PaymentOptionsRequest
import purchase.PaymentOptionsResponse
import purchase.VoucherConsumptionRequest
import purchase.VoucherConsumptionResponse
import app.network.BaseService

class UserPurchaseService(
    projectNetworkConfig: ProjectNetworkConfig,
    projectInfo: ProjectInfo,
) : BaseService(), AuthDataSource {
    /**
     * These fields are declared before clientFactory and requestDecorator, so they are already set
     * when those objects receive this during construction.
     */
    val api: NetworkConfigSource = projectNetworkConfig

    val baseUrl: String = projectInfo.host
    val config: ProjectInfo = projectInfo
    val clientFactory: (HttpClientConfig<*>.() -> Unit) = ProfileUpdateConfigurer(this)
    val requestDecorator: (HttpRequestBuilder.() -> Unit) = TenantHeaderConfig2(this)

    override suspend fun getAuthToken(body: OneTimePurchaseRequest): RemoteDynamicField {

        // use closes the client once the request returns or throws, so no client outlives a single
        // call.
        return HttpClient(clientFactory).use {
            it.request<RemoteDynamicField> {
                header("x-distribution-channel", "app")
                requestDecorator(this)
                // The path is set after requestDecorator has run on the builder.
                url("/subscription/oneTimePurchase")
                method = HttpMethod.Post
                this.body = body
            }
        }
    }

    override suspend fun refreshAuthToken(body: PaymentOptionsRequest): PaymentOptionsResponse {
        return HttpClient(clientFactory).use {
            it.request<PaymentOptionsResponse> {
                header("x-distribution-channel", "app")
                requestDecorator(this)
                url("/subscription/oneTimePaymentOptions")
                method = HttpMethod.Post
                this.body = body
            }
        }
    }

    /**
     * This follows the same sequence as the two calls above, but posts a voucher consumption
     * request and decodes a VoucherConsumptionResponse.
     */
    override suspend fun getUserProfile(body: VoucherConsumptionRequest): VoucherConsumptionResponse {
        return HttpClient(clientFactory).use {
            it.request<VoucherConsumptionResponse> {
                header("x-distribution-channel", "app")
                requestDecorator(this)
                url("/voucher/consumption/voucher")
                method = HttpMethod.Post
                this.body = body
            }
        }
    }
}
