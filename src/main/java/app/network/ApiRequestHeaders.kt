/*
 * Prepares each request for the parent service by setting its URL from the parent, declaring JSON
 * both ways and tagging the request with the tenant.
 */
package app.network

import io.ktor.client.request.url
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlin.jvm.internal.Lambda

class ApiRequestHeaders(private val parent: ContentDeliveryUrlService) :
    Lambda<Unit>(1), (HttpRequestBuilder) -> Unit {
    override fun invoke(reqbuilder: HttpRequestBuilder) {
        // The target URL comes from the parent's userAgent value.
        reqbuilder.url(parent.userAgent)

        // One JSON type serves as both Accept and Content-Type.
        val cc = ContentType.Application.Json
        reqbuilder.accept(cc)
        reqbuilder.contentType(cc)
        reqbuilder.header(
            "X-Tenant-ID",
            parent.projectDetails.tenantId
        )
    }
}
