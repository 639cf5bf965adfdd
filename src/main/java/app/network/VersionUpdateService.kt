package app.network

import app.auth.models.ProjectInfo
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.url
import network.auth.ProjectNetworkConfig
import versionupdate.RemoteVersionUpdate
import versionupdate.RemoteVersionUpdateService

class VersionUpdateService(
    networkConfig: ProjectNetworkConfig,
    private val config: ProjectInfo,
) : BaseService(), RemoteVersionUpdateService {

    override val client = networkConfig
    override val baseUrl = config.host

    private val clientConfig = VersionUpdateClientConfigurer(this)
    private val requestConfig = VersionUpdateRequestConfigurer(this)

    /**
     * Each check opens its own client, which use closes after the body is read into
     * RemoteVersionUpdate.
     */
    override suspend fun getVersionUpdate(): RemoteVersionUpdate = HttpClient(clientConfig).use { httpClient ->
        httpClient.prepareRequest {
            header("x-distribution-channel", "app")

            requestConfig(this)

            // Identifier, version code and OS version come from config, e.g.
            // identifier=a&version=12&osVersion=14.
            url("/appVersionCheck?identifier=${config.identifier}&version=${config.versionCode}&osVersion=${config.osVersion}")

        }.body()
    }
}
