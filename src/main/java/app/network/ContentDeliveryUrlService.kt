/*
 * Fetches content delivery URLs over HTTP. Each of the two repository methods builds a fresh Ktor
 * client from the shared client setup, sends the given request as a POST body to a path built from
 * a content-type label, and decodes the reply as a ContentDeliveryUrl. `use` closes the client
 * when the call ends.
 */
package app.network

import app.auth.models.ProjectInfo
import app.payment.api.DetailRepository
import app.remote.models.ContentDeliveryUrl
import app.remote.models.ContentDeliveryUrlRequest
import app.connector.getContentTypeLabel
import io.ktor.client.HttpClient
import io.ktor.http.HttpMethod
import io.ktor.client.request.header
import io.ktor.client.request.request
import network.auth.NetworkConfigSource
import network.auth.ProjectNetworkConfig
import g1.appendPath as path
import app.network.BaseService

class ContentDeliveryUrlService(projectNetworkConfig: ProjectNetworkConfig, projectDetails: ProjectInfo) : BaseService(), DetailRepository {
    val client: NetworkConfigSource = projectNetworkConfig
    val userAgent: String = projectDetails.host
    val projectDetails: ProjectInfo = projectDetails

    /**
     * Passed to each HttpClient built below, so both methods share one client setup.
     */
    private val clientConfig = ClientInterceptorConfigurator(this)
    /**
     * Applied to each request builder after the distribution-channel header is set.
     */
    private val requestDefaults = ApiRequestHeaders(this)

    /**
     * Posts to /<label>/download, where the label comes from the endpoint string. The client lives
     * only for this call.
     */
    override suspend fun fetchDetail(
        request: ContentDeliveryUrlRequest,
        endpoint: String?
    ): ContentDeliveryUrl =
        HttpClient(clientConfig).use { http ->
            http.request<ContentDeliveryUrl> {
                header("x-distribution-channel", "app")
                requestDefaults(this)
                path("/${endpoint?.getContentTypeLabel()}/download")
                method = HttpMethod.Post
                body = request
            }
        }

    override suspend fun fetchSummary(

        request: ContentDeliveryUrlRequest,
        contentType: String?
    ): ContentDeliveryUrl = HttpClient(clientConfig).use { http ->
        http.request<ContentDeliveryUrl> {
            header("x-distribution-channel", "app")
            requestDefaults(this)
            // The label goes right after /play with no slash added here, unlike the download path.
            path("/play${contentType?.getContentTypeLabel()}")
            method = HttpMethod.Post
            body = request
        }
    }
}
