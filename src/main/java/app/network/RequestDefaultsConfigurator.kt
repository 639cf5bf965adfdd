/*
 * Applies request defaults from an ArticleRatingServiceImpl: its base URL, JSON for both the
 * Accept and Content-Type headers, and an X-Tenant-ID header read from its settings.
 */
package app.network

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType

class RequestDefaultsConfigurator(private val config: ArticleRatingServiceImpl) : (HttpRequestBuilder) -> Unit {
    override fun invoke(requestBuilder: HttpRequestBuilder) = with(requestBuilder) {
        url(config.baseUrl)
        val json = ContentType.Application.Json
        accept(json)
        contentType(json)
        header("X-Tenant-ID", config.settings.tenantId)

    }
}
