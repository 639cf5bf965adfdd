package app.network

import io.ktor.client.request.HttpRequestBuilder as RequestBuilder
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType

internal class StructureRequestConfigurer(private val service: StructureService): RequestConfigurer {
    override fun invoke(builder: RequestBuilder) = builder.run {
        // Sets the host with the structure path and the content type; no Accept or tenant header.
        url("${service.projectId}/structure/")

        contentType(ContentType.Application.Json)
    }
}
