/*
 * Implements ProfileApi over HTTP, opening a new Ktor client for each call and closing it when the
 * call ends. Each request is built in the same order: a distribution-channel header, then
 * requestConfig for the base URL, JSON and tenant headers, and then the call's own path and
 * method. The client applies the project network config's client settings before its auth
 * settings.
 */
package app.network

import app.profile.api.ProfileApi
import app.network.BaseService
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonPrimitive
import app.auth.models.ProjectInfo
import network.auth.NetworkConfigSource
import network.auth.ProjectNetworkConfig

class FavoritesService(
    projectNetworkConfig: ProjectNetworkConfig,
    val projectDetails: ProjectInfo,
) : BaseService(), ProfileApi {

    val apiClients: NetworkConfigSource = projectNetworkConfig
    val baseUrl = projectDetails.host

    val clientConfig: HttpClientConfig<*>.() -> Unit = {
        apiClients.clientConfig.configure(this)
        apiClients.authConfig.configure(this)
    }

    val requestConfig: HttpRequestBuilder.() -> Unit = {
        url(baseUrl)
        val json = ContentType.Application.Json
        accept(json)
        contentType(json)
        header("X-Tenant-ID", projectDetails.projectKey)
    }

    override suspend fun updateProfile(itemId: String, profileId: String) {
        // use closes the client whether the request returns or throws.
        HttpClient(clientConfig).use { client ->
            val builder = HttpRequestBuilder()
            builder.header("x-distribution-channel", "app")
            requestConfig(builder)
            // This is set after requestConfig, so the path replaces the one from the base URL
            // while the scheme and host stay.
            builder.url.encodedPath = "/like/${profileId}/${itemId}"
            // Same path as addToFavorites; only the method differs.

            builder.method = HttpMethod.Delete
            // The body is read as Unit and the response is released afterwards.
            client.request<Unit>(builder)
        }
    }

    override suspend fun loadProfileCache(profileId: String?): List<String> {
        val favorites = HttpClient(clientConfig).use { client ->
            val builder = HttpRequestBuilder()
            builder.header("x-distribution-channel", "app")
            requestConfig(builder)
            // A null profileId is interpolated as the text null, which gives the path null/like/.
            builder.url.encodedPath = "${profileId}/like/"
            builder.method = HttpMethod.Get
            client.request<JsonArray>(builder)
        }
        // Each array element must be a JSON primitive, or jsonPrimitive throws. Its string content
        // becomes one entry, so ["a","b"] gives [a, b].
        return favorites.map { it.jsonPrimitive.content }
    }

    override suspend fun deleteProfile(itemId: String, profileId: String) {
        HttpClient(clientConfig).use { client ->
            val builder = HttpRequestBuilder()
            builder.header("x-distribution-channel", "app")
            requestConfig(builder)
            builder.url.encodedPath = "/like/${profileId}/${itemId}"
            builder.method = HttpMethod.Post
            client.request<Unit>(builder)
        }
    }
}
