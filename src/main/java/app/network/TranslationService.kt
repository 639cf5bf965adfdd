/*
 * Fetches the translation text for one language from the project host. Each call builds a new Ktor
 * client with the config's client and auth setup, sends a request with the builder's default GET
 * method and the project headers, closes the client, prints the body and returns it as a raw
 * string.
 */
package app.network

import app.auth.models.ProjectInfo
import app.translation.api.TranslationApi
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.http.ContentType
import io.ktor.http.contentType
import network.auth.NetworkConfigSource
import network.auth.ProjectNetworkConfig
import g1.appendPath as path
import io.ktor.client.request.url

class TranslationService(
    config: ProjectNetworkConfig,
    private val projectDetails: ProjectInfo
) : BaseService(), TranslationApi {
    internal val client: NetworkConfigSource = config
    private val baseUrl = projectDetails.host

    private val pluginConfigurator: HttpClientConfig<*>.() -> Unit = {
        client.clientConfig(this)
        client.authConfig(this)
    }

    /**
     * Unlike the logout headers, this adds the version code header and no common headers.
     */
    private val headersConfigurator: HttpRequestBuilder.() -> Unit = {
        url(baseUrl)
        accept(ContentType.Application.Json)
        contentType(ContentType.Application.Json)
        header("x-versioncode", projectDetails.versionCode)
        header("X-Tenant-ID", projectDetails.projectKey)
    }

    override suspend fun translate(lang: String) : String {
        val tex = HttpClient(pluginConfigurator).use {
            it.request<String> {
                header("x-distribution-channel", "app")
                headersConfigurator()
                // Follows headersConfigurator so url(baseUrl) cannot reset it; lang goes in as
                // given, so "en" yields en/i18n/.
                path("$lang/i18n/")
            }
        }

        println("$tex--> \n ")
        return tex
    }

}
