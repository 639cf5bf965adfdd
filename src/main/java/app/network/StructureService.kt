/*
 * Fetches remote structure objects over Ktor, and createStructure targets a fragment sub-path.
 * Each call builds a fresh HttpClient from the dispatcher configurer, sends one request, then
 * closes the client. Every request gets the distribution-channel header, the shared configurer, a
 * stored or default locale and an optional device id. The default headers and query parameters in
 * requestOptions are added only when options is non-null.
 */
package app.network

import android.app.Application
import app.auth.models.ProjectInfo
import app.remote.RemoteStructure
import app.remote.StructureApi
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.url
import network.auth.NetworkConfigSource
import persistence2.PlatformPersistence
import app.network.BaseService

internal class StructureService(
    internal val remote: NetworkConfigSource?,
    private val projectDetails: ProjectInfo,
    private val loggedIn: Boolean,
    private val defaultLocal: String,
    private val persistence: Application
) : BaseService(), StructureApi {
    internal val projectId = projectDetails.host

    private val dispatcher = SecureClientConfigurer(this)
    private val commonHeaders = StructureRequestConfigurer(this)

    // Default headers and query parameters, followed by the caller's own options
    private val requestOptions: HttpRequestBuilder.(Map<String, Any?>) -> Unit = { options ->
        header("x-loggedin", loggedIn.toString())
        header("x-version", projectDetails.versionCode)
        parameter("forceTimeout", 0)
        parameter("omitCache", projectDetails.omitCache)
        header("X-Tenant-ID", projectDetails.projectKey)
        if (!options.containsKey("maxRating")) {
            parameter("maxRating", 60)
        }
        if (!options.containsKey("minRating")) {
            parameter("minRating", 0)
        }
        for (option in options) {
            parameter(option.key, option.value)
        }
    }

    override suspend fun fetchStructure(path: String, options: Map<String, Any>?): RemoteStructure {
        return HttpClient(dispatcher).use { client ->
            client.request<RemoteStructure> {
                header("x-distribution-channel", "app")
                commonHeaders(this)
                // toMap turns the options into a Map<String, Any?> to fit the lambda's type.
                options?.let { requestOptions(it.toMap()) }
                val language = PlatformPersistence.getString(persistence, "translateLanguage") ?: defaultLocal
                header("x-locale", language)
                val deviceId = PlatformPersistence.getLong(persistence)
                // A device id of -1 is treated like a missing one, so no deviceId parameter is
                // sent.
                if (deviceId != null && deviceId != -1L) {
                    parameter("deviceId", deviceId)
                }
                url(path)
            }
        }
    }

    override suspend fun createStructure(path: String, fragment: String, options: Map<String, Any>?): RemoteStructure {

        return HttpClient(dispatcher).use { client ->
            client.request<RemoteStructure> {
                header("x-distribution-channel", "app")
                commonHeaders(this)
                options?.let { requestOptions(it.toMap()) }
                val language =
                    PlatformPersistence.getString(persistence, "translateLanguage") ?: defaultLocal
                header("x-locale", language)
                val deviceId = PlatformPersistence.getLong(persistence)
                if (deviceId != null && deviceId != -1L) {
                    parameter("deviceId", deviceId)
                }
                // The fragment becomes a path segment: path "items" with fragment "x" gives
                // "items/fragment/x".
                url("$path/fragment/$fragment")
            }
        }
    }
}
