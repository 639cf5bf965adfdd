/*
 * Points each newsletter request at the owner's base URL and declares JSON as both the accepted
 * response type and the request body's content type.
 */
package app.network

import io.ktor.client.request.url
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.http.ContentType
import io.ktor.http.contentType

class NewsletterRequestConfigurator(private val owner: NewsLetterSubscriptionServiceImpl) :
    Function1<HttpRequestBuilder, Unit> {
    override fun invoke(builder: HttpRequestBuilder) {
        // The base URL is read from the owner each time a request is configured.
        builder.url(owner.baseUrl)

        builder.accept(ContentType.Application.Json)
        builder.contentType(ContentType.Application.Json)
    }
}
