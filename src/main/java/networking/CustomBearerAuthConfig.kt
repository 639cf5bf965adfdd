/*
 * Holds callbacks for loading and refreshing bearer tokens, both returning null by default, and a
 * request filter that accepts every request by default.
 */
package networking

import auth.token.BearerTokens
import io.ktor.client.request.HttpRequestBuilder as RequestBuilder
import io.ktor.client.statement.HttpResponse


class CustomBearerAuthConfig {
    var _refreshTokens: suspend (HttpResponse) -> BearerTokens? = { null }
    var _loadTokens: suspend () -> BearerTokens? = { null }

    var condition: (RequestBuilder) -> Boolean = { true }
}
