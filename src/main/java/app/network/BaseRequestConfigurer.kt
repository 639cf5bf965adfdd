/*
 * Sets the request URL from projectId, JSON Content-Type and Accept, and the X-Tenant-ID header
 * from the project key. It does not set expectSuccess, so status handling is left to the client.
 */
package app.network

import io.ktor.client.request.url as setBaseUrl
import io.ktor.client.request.HttpRequestBuilder as RequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.contentType

/**
 * Configures requests for [ContentDetailsService]
 */
class BaseRequestConfigurer(private val service: ContentDetailsService): RequestConfigurer {
    override fun invoke(builder: RequestBuilder) = builder.run {
        setBaseUrl(service.projectId)

        contentType(ContentType.Application.Json)

        accept(ContentType.Application.Json)

        header("X-Tenant-ID", service.projectDetails.projectKey)

        Unit
    }
}
