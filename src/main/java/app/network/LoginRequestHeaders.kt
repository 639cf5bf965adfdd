/*
 * Prepares each ArcadeCompetitionService request for JSON exchange against the service's base URL
 * and tags it with the configured tenant ID header.
 */
package app.network

import io.ktor.client.features.expectSuccess
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType

internal class LoginRequestHeaders(
    private val owner: ArcadeCompetitionService,
) : (HttpRequestBuilder) -> Unit {
    override fun invoke(request: HttpRequestBuilder) {
        request.url(owner.baseUrl)

        request.contentType(ContentType.Application.Json)
        request.accept(ContentType.Application.Json)
        request.header("X-Tenant-ID", owner.config.tenantId)
        // Non-success status codes make the request throw instead of being returned as a result.
        request.expectSuccess = true
    }
}
