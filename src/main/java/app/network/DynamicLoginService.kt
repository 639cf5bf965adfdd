/*
 * Posts a dynamic login request to the backend and returns the dynamic field it answers with. Each
 * fetch builds its own client from clientFactory, adds the channel header and then commonHeaders'
 * setup, and closes the client once the response is read.
 */
package app.network

import app.auth.models.ProjectInfo
import app.remote2.RemoteFetcher
import dynamic.remote.models.DynamicLoginRequest
import dynamic.remote.models.RemoteDynamicField
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import network.auth.DefaultNetworkConfig
import network.auth.NetworkConfigSource

class DynamicLoginService(
    apiClient: DefaultNetworkConfig,
    val projectDetails: ProjectInfo
) : RemoteFetcher, BaseService() {
    val apiClient: NetworkConfigSource = apiClient
    val appId = projectDetails.host
    // Network configurations

    val clientFactory = LoggingConfigurator(this)

    /**
     * These configurers get the service while it is still being constructed: apiClient and appId,
     * declared above, are already set, while properties declared below them would not be.
     */
    val commonHeaders = TenantHeaderConfig(this)

    override suspend fun fetch(loginRequest: DynamicLoginRequest): RemoteDynamicField {

        val client = HttpClient(clientFactory)
        return client.use {
            client.request<RemoteDynamicField> {
                header("x-distribution-channel", "app")
                commonHeaders(this)
                method = HttpMethod.Post
                url("/login/api")
                body = loginRequest
            }
        }
    }
}
