/*
 * Prepares each Ktor request for the subscription service by pointing it at the service base URL,
 * declaring JSON for both sent and accepted content, and adding the tenant header.
 */
package app.network

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType

class AltRequestHeaderConfigurer(val service: SubscriptionService) : (HttpRequestBuilder) -> Unit {

    override fun invoke(builder: HttpRequestBuilder) {
        builder.url(service.baseUrl)
        val json = ContentType.Application.Json
        builder.accept(json)
        builder.contentType(json)
        // The tenant header value is the project key from the service's project details.
        builder.header("X-Tenant-ID", service.projectDetails.projectKey)
    }
}
