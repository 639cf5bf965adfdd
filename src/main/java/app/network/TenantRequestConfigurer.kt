/*
 * Prepares requests for DeviceControlService: URL from its baseUrl, JSON Content-Type and Accept,
 * and X-Tenant-ID from the project key.
 */
package app.network

import io.ktor.client.request.url as setBaseUrl
import io.ktor.client.request.HttpRequestBuilder as RequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.contentType

internal class TenantRequestConfigurer(private val service: DeviceControlService): RequestConfigurer {
    override fun invoke(builder: RequestBuilder) = builder.run {
        setBaseUrl(service.baseUrl)

        contentType(ContentType.Application.Json)

        accept(ContentType.Application.Json)

        // Each request carries the project key as the tenant id. expectSuccess is left unset.
        header("X-Tenant-ID", service.projectDetails.projectKey)

        Unit
    }
}
