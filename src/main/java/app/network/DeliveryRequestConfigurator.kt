/*
 * Sets per-request defaults for the recent-games service: its base URL, JSON for both Accept and
 * Content-Type, and the project key as a tenant header.
 */
package app.network

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.client.request.url as baseUrl

internal class DeliveryRequestConfigurator(private val config: RecentGamesService)
 :
    (HttpRequestBuilder) -> Unit {
    override fun invoke(builder: HttpRequestBuilder) {
        builder.run {
            baseUrl(config.baseUrl)
            val json = ContentType.Application.Json
            accept(json)
            contentType(json)
            // The tenant header value is the projectKey from the service's config.
            header("X-Tenant-ID", config.config.projectKey)
        }
    }
}
