/*
 * Prepares a request for the owner's service: points it at the owner's base URL, sends and accepts
 * JSON, and adds the tenant header taken from the owner's config.
 */
package app.network

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType

class TenantHeaderConfig2(
    private val owner: UserPurchaseService
) : Function1<HttpRequestBuilder, Unit> {

    override fun invoke(builder: HttpRequestBuilder) {
        builder.url(owner.baseUrl)
        val jsonType = ContentType.Application.Json
        builder.accept(jsonType)
        builder.contentType(jsonType)
        builder.header("X-Tenant-ID", owner.config.tenantId)
    }

}
