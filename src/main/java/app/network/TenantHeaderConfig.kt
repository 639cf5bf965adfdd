/*
 * Applies the common setup to every request built for a DynamicLoginService: the base host from
 * appId, JSON content type and accept headers, and the tenant header.
 */
package app.network

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.client.features.expectSuccess

class TenantHeaderConfig(val config: DynamicLoginService) : (HttpRequestBuilder) -> Unit {
    override fun invoke(requestBuilder: HttpRequestBuilder) {
        requestBuilder.run {
            url(config.appId)
            contentType(ContentType.Application.Json)
            accept(ContentType.Application.Json)
            header("X-Tenant-ID", config.projectDetails.tenantId)
            // Error status codes throw instead of being returned as responses.
            expectSuccess = true
        }
    }
}
