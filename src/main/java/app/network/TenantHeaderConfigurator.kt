/*
 * Prepares each wallet request. It sets the URL from the owner's project key, declares JSON for
 * the request and response bodies, and adds the tenant ID taken from the owner's project details.
 */
package app.network

import io.ktor.client.request.url
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.contentType

class TenantHeaderConfigurator(private val owner: UserWalletService) : Function1<HttpRequestBuilder, Unit> {
    override fun invoke(builder: HttpRequestBuilder) {
        builder.url(owner.projectKey)

        builder.accept(ContentType.Application.Json)
        builder.contentType(ContentType.Application.Json)
        // This header is added after the URL and content settings.
        builder.header("X-Tenant-ID", owner.projectDetails.tenantId)
    }
}
