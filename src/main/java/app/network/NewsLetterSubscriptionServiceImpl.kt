/*
 * Subscribes an email address to the newsletter and returns the backend's answer. Each fetch
 * builds and closes its own client through headerInterceptor. The POST goes to the /er/email path,
 * after the channel header and requestConfigurator's setup, carrying the address with default
 * extra parameters.
 */
package app.network

import app.network.BaseService
import g1.appendPath
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.http.HttpMethod
import network.auth.ProjectNetworkConfig
import app.fetch.ContentSource
import newsletter2.ExtraNewsLetterParamsRequest as NewsLetterOptions
import newsletter2.SubscribeToNewsLetterRequest as NewsLetterRequest
import newsletter2.RemoteNewsLetter
import app.auth.models.ProjectInfo

class NewsLetterSubscriptionServiceImpl(
    val network: ProjectNetworkConfig,
    val settings: ProjectInfo
) : BaseService(), ContentSource {

    val baseUrl = run {
        val v = settings.newsLetterHost

        v
    }

    /**
     * Both configurers receive this service during construction, so baseUrl, declared above them,
     * is already set when they are built.
     */
    private val headerInterceptor = ClientPluginInstaller(this)

    private val requestConfigurator = NewsletterRequestConfigurator(this)

    override suspend fun fetch(email: String): RemoteNewsLetter {

        HttpClient(headerInterceptor).use { client ->

            val res = client.request<RemoteNewsLetter> {

                header("x-distribution-channel", "app")

                requestConfigurator.invoke(this)

                appendPath("/er/email")
                method = HttpMethod.Post
                body = NewsLetterRequest(email, extraParams = NewsLetterOptions())


            }

            // Returning from inside use still closes the client, as it also does when the request
            // throws.
            return res

        }

    }

}
