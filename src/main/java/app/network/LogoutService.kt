/*
 * Sends a JSON logout request for one project. Each call builds a fresh Ktor client from the
 * config's client and auth setup, applies the project headers, posts the request body to the
 * logout path and closes the client once the response is read.
 */
package app.network

import app.auth.models.ProjectInfo
import authentication.LogoutRequest
import app.auth5.LogoutApi
import app.auth5.LogoutResponse
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import network.auth.NetworkConfigSource
import network.auth.ProjectNetworkConfig
import network.headers.addCommonHeaders
import g1.appendPath as path
import io.ktor.client.request.url

class LogoutService(
    config: ProjectNetworkConfig,
    private val projectDetails: ProjectInfo
) : BaseService(), LogoutApi {
    private val client: NetworkConfigSource = config
    private val baseUrl = projectDetails.host

    private val pluginConfigurator: HttpClientConfig<*>.() -> Unit = {
        client.clientConfig(this)
        client.authConfig(this)
    }

    private val headersConfigurator: HttpRequestBuilder.() -> Unit = {
        url(baseUrl)
        accept(ContentType.Application.Json)
        contentType(ContentType.Application.Json)
        header("X-Tenant-ID", projectDetails.projectKey)
        addCommonHeaders()

    }

    override suspend fun logout(
        request: LogoutRequest
    ) : LogoutResponse = HttpClient(pluginConfigurator).use {
        it.request<LogoutResponse> {
            header("x-distribution-channel", "app")
            headersConfigurator()
            method = HttpMethod.Post
            // Must run after headersConfigurator, because its url(baseUrl) call resets the whole
            // URL, including any path set before it.
            path("/logout")
            body = request
        }
    }


}
