/*
 * Fetches remote device data for a caller-supplied user agent. Each call builds a client from the
 * plugin configurer, lets the header configurer add headers to the request, appends the device
 * path and reads the body as RemoteDeviceData.
 */
package app.network

import app.auth.models.ProjectInfo
import g1.appendPath as path
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.request
import network.auth.NetworkConfigSource
import app.network.configure as inject

import remote.device.RemoteDeviceClient
import remote.device.RemoteDeviceData

class DeviceIdFetcher(
    apiClient: NetworkConfigSource,
    internal val projectDetails: ProjectInfo,
) : BaseService(), RemoteDeviceClient {

    internal val apiClient: NetworkConfigSource = apiClient
    private val connectionSource = ClientPluginConfigurer(this)
    private val headerInjector = HeaderRequestConfigurer(this)
    /**
     * Holds the project's host value, despite the name.
     */
    internal val projectName = projectDetails.host

    // A fresh client is created for each call and closed once the body has been read.
    override suspend fun fetchDeviceData(userAgent: String): RemoteDeviceData = HttpClient(connectionSource).use { client ->
        client.request<RemoteDeviceData> {
            // Headers are set in order: the channel header first, then the injected headers, then
            // the caller's user agent.
            header("x-distribution-channel", "app")
            headerInjector.inject(this)
            path("/device")
            header("user-agent", userAgent)
        }
    }
}
