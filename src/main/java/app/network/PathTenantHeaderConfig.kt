package app.network

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType

class PathTenantHeaderConfig(val config: UserDataService) : (HttpRequestBuilder) -> Unit {
    override fun invoke(requestBuilder: HttpRequestBuilder) = requestBuilder.run {
        // appId is the backend host; each call then adds its own relative path.
        url(config.appId)

        contentType(ContentType.Application.Json)
        accept(ContentType.Application.Json)
        header("X-Tenant-ID", config.projectDetails.tenantId)
    }
}
