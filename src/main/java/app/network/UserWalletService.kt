/*
 * Fetches a page of wallet articles for a device: each call builds a new HttpClient with the
 * stored installer, applies channel and tenant settings, adds type filters and paging, then
 * decodes and closes.
 */
package app.network

import app.auth.models.ProjectInfo
import app.network.BaseService
import g1.appendPath
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import network.auth.NetworkConfigSource
import network.auth.ProjectNetworkConfig
import searchapi.SearchSource
import app.model.UserWalletArticles

class UserWalletService(
    api: NetworkConfigSource,
    val projectDetails: ProjectInfo
) : BaseService(), SearchSource {

    val api: NetworkConfigSource = api

    val projectKey: String = projectDetails.host

    /**
     * Both helpers get this service and read api and projectDetails from it when invoked.
     */
    private val clientHeaders = ClientPluginInstaller2(this)
    private val paramsApplier = TenantHeaderConfigurator(this)

    override suspend fun fetchWallet(
        type: List<String>,
        deviceId: String,
        offset: String
    ): UserWalletArticles {
        // A new client is built for each call and closed once the response has been read
        val httpClient = HttpClient(clientHeaders)
        // use closes the client even if the request or decoding throws.
        return httpClient.use {
            httpClient.request<UserWalletArticles> {
                header("x-distribution-channel", "app")

                paramsApplier.invoke(this)

                // Each type adds a repeated inclContTypes parameter; an empty list sends none.
                type.forEach {
                    parameter("inclContTypes", it)
                }

                // Page size is fixed at ten, and offset is passed through unchanged.
                parameter("limit", "10")
                parameter("offset", offset)
                appendPath("/wallet/userarticles")

                parameter("devId", deviceId)
            }
        }
    }

}
