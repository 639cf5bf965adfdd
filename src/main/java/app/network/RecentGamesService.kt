/*
 * Sends a DELETE for one user's history entry. Each call uses a client built and then closed, and
 * both configurators receive this service.
 */
package app.network

import app.auth.models.ProjectInfo
import app.content.source.ContentSource
import io.ktor.client.HttpClient
import io.ktor.http.HttpMethod
import io.ktor.client.request.header
import io.ktor.client.request.request

import io.ktor.client.request.url
import network.auth.ProjectNetworkConfig

class RecentGamesService(
    networkConfig: ProjectNetworkConfig,
    val config: ProjectInfo,
) : BaseService(), ContentSource {

    val api = networkConfig
    val baseUrl = config.host

    private val clientConfig = HttpClientInit(this)
    private val requestConfig = DeliveryRequestConfigurator(this)

    override suspend fun fetchContent(contentId: String, userId: String) {
        // A new client is made for each call, and use closes it when the request ends, even if the
        // request fails.
        HttpClient(clientConfig).use { httpClient ->
            httpClient.request<Unit> {
                header("x-distribution-channel", "app")

                requestConfig(this)

                // Set after requestConfig, so this path is applied last. For example, userId u1
                // and contentId c9 give /user/history/u1/c9.
                url("/user/history/$userId/$contentId")
                method = HttpMethod.Delete

            }

        }
    }

}
