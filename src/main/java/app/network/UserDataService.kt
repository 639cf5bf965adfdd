/*
 * Reads and updates the user profile at the relative path user/profile, building a fresh
 * HttpClient for each call. ClientConfigurator supplies the client setup and
 * PathTenantHeaderConfig adds per-request headers, and both are built with this service as owner.
 * Each request also sets the x-distribution-channel header and decodes the reply as
 * UserDataProfile.
 */
package app.network

import app.auth.models.ProjectInfo
import data.status.StatusRemoteSource
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import network.auth.NetworkConfigSource
import network.auth.ProjectNetworkConfig
import userdata.model.DeviceQuery
import userdata.model.UserProfileData as UserDataProfile

class UserDataService(
    apiClient: ProjectNetworkConfig,
    val projectDetails: ProjectInfo
) : StatusRemoteSource, BaseService() {
    /**
     * Exposes the constructor's config under the NetworkConfigSource type.
     */
    val apiClient: NetworkConfigSource = apiClient
    val appId = projectDetails.host
    // Network configurations

    val clientFactory = ClientConfigurator(this)

    val commonHeaders = PathTenantHeaderConfig(this)

    /**
     * Fetches the user profile data from remote source
     * @return UserDataProfile containing user information
     * @throws Exception If network request fails
     */
    override suspend fun loadStatus(): UserDataProfile {
        // use closes the client whether the request returns or throws, and a new client is built
        // on every call.
        val user = HttpClient(clientFactory).use { client ->
            val url = "user/profile"
            client.request<UserDataProfile> {
                header("x-distribution-channel", "app")
                commonHeaders(this)
                url(url)
                method = HttpMethod.Get
            }
        }
        println(user.toString() + "--> \n ")
        return user
    }

    override suspend fun loadStatusFor(deviceQuery: DeviceQuery): UserDataProfile {
        val url = "user/profile"
        val client = HttpClient(clientFactory)
        client.use {
            // Returning from inside use still closes the client. The same path is sent as a PUT
            // with deviceQuery as the body.
            return client.request<UserDataProfile> {
                header("x-distribution-channel", "app")
                commonHeaders(this)
                url(url)
                method = HttpMethod.Put
                body = deviceQuery
            }
        }
    }
}
