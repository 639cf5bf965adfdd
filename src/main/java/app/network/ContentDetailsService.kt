package app.network

import app.auth.models.ProjectInfo
import app.payment.api.AccountApi
import app.remote.models.RemoteCollectionData
import app.remote.models.MediaArticleStreamingRequest as RemoteFormRequest
import app.remote.models.RemoteMediaArticleStreaming
import app.remote.models.RemotePaymentOptions
import app.remote.models.RemoteWalletItem
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import network.auth.NetworkConfigSource
import network.auth.ProjectNetworkConfig

/**
 * Implements AccountApi with one HTTP request per method. Each method builds a new client from
 * channelProvider, sets the distribution-channel header, applies requestHeaders and decodes the
 * response into the declared remote model.
 */
class ContentDetailsService(
    projectNetworkConfig: ProjectNetworkConfig,
    internal val projectDetails: ProjectInfo,
) : BaseService(), AccountApi {

    internal val api: NetworkConfigSource = projectNetworkConfig
    /**
     * Taken from the host of the project details, not from a separate id field.
     */
    internal val projectId: String = projectDetails.host
    /**
     * Both helpers are handed this service when it is built and are shared by every request below.
     */
    private val channelProvider = PluginInstaller(this)
    private val requestHeaders = BaseRequestConfigurer(this)

    override suspend fun getAccount(articleId: String): RemoteWalletItem {
        // use closes the client once the request returns or throws, so no client outlives a single
        // call.
        return HttpClient(channelProvider).use { client ->
            client.request<RemoteWalletItem> {
                header("x-distribution-channel", "app")
                requestHeaders(this)
                // Unlike the other paths, this one begins with the article id rather than a
                // leading slash.
                url("${articleId}/wallet/walletarticle/article/")
            }
        }

    }

    /**
     * Sends the album id as a query parameter on a fixed fragment path instead of putting it in
     * the path.
     */
    override suspend fun getSettings(albumId: String): RemoteCollectionData {
        return HttpClient(channelProvider).use { client ->
            client.request<RemoteCollectionData> {
                header("x-distribution-channel", "app")
                requestHeaders(this)
                url("/structure/fragments_get-album-details/fragment/album-details")
                parameter("id", albumId)
                // Sent as the literal 0 on both fragment endpoints.
                parameter("forceTimeout", 0)
            }
        }
    }


    /**
     * A POST whose body is the form object itself; how it is serialised depends on how the client
     * is configured.
     */
    override suspend fun submitForm(form: RemoteFormRequest): RemoteMediaArticleStreaming {
        return HttpClient(channelProvider).use { client ->
            client.request<RemoteMediaArticleStreaming> {
                header("x-distribution-channel", "app")
                requestHeaders(this)
                url("/song")
                method = HttpMethod.Post
                body = form
            }
        }
    }

    override suspend fun getBalance(id: String, offset: String): RemoteCollectionData {
        return HttpClient(channelProvider).use { client ->
            client.request<RemoteCollectionData> {
                header("x-distribution-channel", "app")
                requestHeaders(this)
                url("/structure/fragments_get-articles/fragment/articles")
                parameter("id", id)
                // Page size is fixed at 40 here, so callers page only through offset, which is
                // passed on unchanged as a string.
                parameter("limit", "40")
                parameter("offset", offset)
                parameter("forceTimeout", 0)
            }
        }
    }

    override suspend fun updateAccount(

        articleId: String,
        contentType: String,
        deviceId: String,
        isDto: Boolean?,
    ):
        RemotePaymentOptions {
        return HttpClient(channelProvider).use { client ->
            client.request<RemotePaymentOptions> {
                header("x-distribution-channel", "app")
                requestHeaders(this)
                url("${articleId}/purchase/ArticlePurchaseOptions/")
                // When isDto is null the isDTO parameter is left out entirely; otherwise true or
                // false is sent as its text value.
                isDto?.let { r ->
                    parameter("isDTO", r)
                }

                parameter("contentType", contentType)
                // The channel is sent twice on this call: in the header as "app" and here as
                // "APP".
                parameter("distributionChannel", "APP")
                parameter("deviceId", deviceId)
            }
        }
    }

}
