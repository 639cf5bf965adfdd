package app.network

import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType

internal class StructureRequestConfigurer(private val service: StructureService): RequestConfigurer {
    override fun invoke(builder: RequestBuilder) = builder.run {
        // Sets only the path and content type; no Accept or tenant header.
        url("/structure/${service.projectId}")
        contentType(ContentType.Application.Json)
    }
}
