package app.network

import app.auth.models.ProjectInfo
import app.util.path
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.request
import network.auth.NetworkConfigSource
import network.auth.ProjectNetworkConfig
import remote.device.RemoteDeviceClient
import remote.device.RemoteDeviceData

class DeviceIdFetcher(
    apiClient: NetworkConfigSource,
    private val projectDetails: ProjectInfo,
) : AbstractDeviceIdFetcher(), RemoteDeviceClient {

    private val apiClient: ProjectNetworkConfig = apiClient
    private val connectionSource = UploadScheduler(this)
    private val headerInjector = HeaderRequestConfigurer(this)
    private val projectName = projectDetails.host

    // A fresh client is created for each call and closed once the body has been read.
    override suspend fun fetchDeviceData(userAgent: String): RemoteDeviceData = HttpClient(connectionSource).use { client ->
        client.request<RemoteDeviceData> {
            // Every device request is tagged with the app distribution channel, whatever the
            // caller passes.
            header("x-distribution-channel", "app")
            headerInjector.inject(this)
            path("/device")
            // The user agent comes from the caller on each request, unlike the fixed channel
            // header, and is added after the injected headers.
            header("user-agent", userAgent)
        }
    }
}
