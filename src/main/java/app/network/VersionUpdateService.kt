/*
 * Fetches version-update data in one request per call, using a client built from clientConfig and
 * closed afterwards. requestConfig receives this service.
 */
package app.network

import app.auth.models.ProjectInfo
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.request

import io.ktor.client.request.url
import network.auth.ProjectNetworkConfig
import versionupdate.RemoteVersionUpdate
import versionupdate.RemoteVersionUpdateService

class VersionUpdateService(
    networkConfig: ProjectNetworkConfig,
    val config: ProjectInfo,
) : BaseService(), RemoteVersionUpdateService {

    val api = networkConfig
    val baseUrl = config.host

    private val clientConfig = HttpClientSetup(this)
    private val requestConfig = RequestHeaderConfigurator(this)

    override suspend fun fetchVersionUpdate(): RemoteVersionUpdate
 = HttpClient(clientConfig).use { httpClient ->
        httpClient.request<RemoteVersionUpdate> {
            header("x-distribution-channel", "app")

            requestConfig(this)

            // For example, identifier x, versionCode 42 and osVersion 13 give
            // ?identifier=x&version=42&osVersion=13. No method is set, so Ktor's default GET
            // applies.
            url("/appVersionCheck?identifier=${config.identifier}&version=${config.versionCode}&osVersion=${config.osVersion}")

        }
    }
}
