/*
 * Prepares each MssSubscriptionService request for JSON exchange against the service's base URL
 * and adds a tenant header.
 */
package app.network

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType

internal class ProfileRequestHeaders(
    private val owner: MssSubscriptionService,
) : (HttpRequestBuilder) -> Unit {
    override fun invoke(request: HttpRequestBuilder) {
        request.url(owner.baseUrl)

        request.contentType(ContentType.Application.Json)
        request.accept(ContentType.Application.Json)
        // The tenant header carries the project key, and unlike the login headers, expectSuccess
        // is left unchanged here.
        request.header("X-Tenant-ID", owner.projectDetails.projectKey)
    }
}
