/*
 * Prepares requests for SecurityService: URL from projectId, JSON Content-Type and Accept, and
 * X-Tenant-ID from the project key.
 */
package app.network

import io.ktor.client.request.url as setBaseUrl
import io.ktor.client.request.HttpRequestBuilder as RequestBuilder
import io.ktor.client.features.expectSuccess
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.contentType

internal class AuthenticatedRequestConfigurer(private val service: SecurityService): RequestConfigurer {
    override fun invoke(builder: RequestBuilder) = builder.run {
        setBaseUrl(service.projectId)

        contentType(ContentType.Application.Json)

        accept(ContentType.Application.Json)
        header("X-Tenant-ID", service.projectDetails.projectKey)

        // Makes Ktor throw on non-2xx responses instead of returning them.
        expectSuccess = true

        // Gives invoke a Unit result.
        Unit
    }
}
