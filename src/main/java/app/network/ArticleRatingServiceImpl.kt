package app.network

import app.network.BaseService
import g1.appendPath
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.http.HttpMethod
import network.auth.ProjectNetworkConfig
import app.payment.api.PaymentApi
import app.auth.models.ProjectInfo
import app.remote.models.ArticleRating
import app.remote.models.FetchArticleRatingResponse

/**
 * Each call builds its own HttpClient from clientConfig and closes it when the call returns, so no
 * client is shared between calls.
 */
class ArticleRatingServiceImpl(
    val network: ProjectNetworkConfig,
    val settings: ProjectInfo
) : BaseService(), PaymentApi {
    val baseUrl: String = settings.host
    private val clientConfig = PluginConfig(this)

    private val headerInterceptor = RequestDefaultsConfigurator(this)

    override suspend fun submitPayment(rating: ArticleRating) {

        HttpClient(clientConfig).use { client ->

            client.request<Unit> {

                header("x-distribution-channel", "app")

                // The path is appended after the defaults configurator runs, so it extends
                // whatever URL that configurator sets.
                headerInterceptor(this)

                appendPath("/rating")
                method = HttpMethod.Put
                body = rating

            }

        }

    }

    /**
     * No method is set, so Ktor's default GET is used.
     */
    override suspend fun getOrder(id: String): FetchArticleRatingResponse {


        HttpClient(clientConfig).use { client ->

            val res = client.request<FetchArticleRatingResponse> {

                header("x-distribution-channel", "app")

                headerInterceptor(this)

                // The id goes into the path as given.
                appendPath("/rating/user/article/${id}")

            }

            return res
        }

    }


}
