/*
 * Sends a subscription request as a POST and decodes the reply as MssSubscriptionResponse. Each
 * call builds its own HTTP client from ProfileRequestConfigurer and fills the request through
 * ProfileRequestHeaders, both bound to this service.
 */
package app.network

import app.auth.models.ProjectInfo
import app.network.BaseService
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import network.api.ApiService
import network.auth.NetworkConfigSource
import network.auth.ProjectNetworkConfig
import subscription.remote.models.MssSubscriptionResponse

class MssSubscriptionService(
    services: NetworkConfigSource,
    val projectDetails: ProjectInfo
) : BaseService(), ApiService {

    val services: NetworkConfigSource = services

    val baseUrl: String = projectDetails.mssHost

    private val clientProvider = ProfileRequestConfigurer(this)
    private val requestConfigurator = ProfileRequestHeaders(this)

    override suspend fun request(endpoint: String, request: Map<String, Any?>): MssSubscriptionResponse {
        // The client is made for this one call and closed by use once the reply is received.
        return HttpClient(clientProvider).use { client ->

            val builder = HttpRequestBuilder()
            builder.header("x-distribution-channel", "app")
            requestConfigurator.invoke(builder)
            // The url and method are set after the configurator runs, so these values stand even
            // if it also sets them.
            builder.url("$endpoint/subscription/")
            builder.method = HttpMethod.Post
            builder.body = request

            HttpStatement(builder, client).receive<MssSubscriptionResponse>()
        }
    }
}
