/*
 * Wraps the device registration endpoints behind SettingsRemoteSource, covering checking, listing,
 * registering and removing devices. Each call builds a fresh HTTP client from the shared client
 * configurer and adds the distribution-channel header. It then lets the tenant configurer adjust
 * the request before setting a relative path and an HTTP method.
 */
package app.network

import app.auth.models.ProjectInfo
import app.network.BaseService
import cn.PutDeviceRequest
import cn.RemoteDevice
import app.settings.source.SettingsRemoteSource
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import network.auth.NetworkConfigSource
import network.auth.ProjectNetworkConfig

internal class DeviceControlService(
  api: ProjectNetworkConfig,
  projectDetails: ProjectInfo,
) : BaseService(), SettingsRemoteSource {
  internal val client: NetworkConfigSource = api
  internal val projectDetails = projectDetails
  internal val baseUrl = projectDetails.deviceLimitationHost

  /**
   * Both configurers are built with this service instance and are reused by every request below.
   */
  private val clientSettings = DefaultClientConfigurer(this)
  private val requestCustomizer = TenantRequestConfigurer(this)

  override suspend fun checkDeviceRegistered(deviceId: String): RemoteDevice {
    // A new client is made per call, and use closes it when the block exits, including when the
    // request throws.
    val client = HttpClient(clientSettings)
    client.use {
      return it.request<RemoteDevice> {
        header("x-distribution-channel", "app")
        requestCustomizer.configure(this)
        // The device id becomes the first segment of the relative path, ahead of the API route.
        url("$deviceId/device-limitation-api-v1/api/deviceregistration/")
        method = HttpMethod.Get
      }
    }
  }

  override suspend fun removeDevice(deviceId: String) {
    val client = HttpClient(clientSettings)
    client.use {
      it.request<Unit> {
        header("x-distribution-channel", "app")
        requestCustomizer.configure(this)
        url("$deviceId/device-limitation-api-v1/api/deviceregistration/")
        method = HttpMethod.Delete
      }
    }
  }

  override suspend fun getRegisteredDevices(): List<RemoteDevice> {
    val client = HttpClient(clientSettings)
    client.use {
      return it.request<List<RemoteDevice>> {
        header("x-distribution-channel", "app")
        requestCustomizer.configure(this)
        // Unlike the per-device calls, this path carries no device id and starts with a slash.
        url("/device-limitation-api-v1/api/deviceregistration")
        method = HttpMethod.Get
      }
    }
  }

  override suspend fun registerDevice(
    request: PutDeviceRequest,
    deviceId: String,
  ) {
    val client = HttpClient(clientSettings)
    client.use {
      it.request<Unit> {
        header("x-distribution-channel", "app")
        requestCustomizer.configure(this)
        url("$deviceId/device-limitation-api-v1/api/deviceregistration/")
        method = HttpMethod.Post
        // The request object becomes the POST body, which the client serializes.
        body = request
      }
    }
  }
}
