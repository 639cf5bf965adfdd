/*
 * Adds a bearer Authorization header to each request the predicate accepts, using tokens from the
 * holder, and lets the holder replace them when a 401 response asks for a refresh.
 */
package providers

import auth.AuthHandler
import auth.token.AuthTokenHolder
import auth.token.BearerTokens
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders

/**
 * Sends "Authorization: Bearer <access token>". The tokens are loaded once by [loadTokens] and
 * replaced by [refreshTokens] when the server answers 401.
 */
class BearerAuthHandler(
    private val refreshTokens: suspend (HttpResponse) -> BearerTokens?,
    loadTokens: suspend () -> BearerTokens?,
    private val sendWithoutRequest: (HttpRequestBuilder) -> Boolean = { true },
) : AuthHandler {

    private val tokensHolder = AuthTokenHolder(loadTokens)

    // The default predicate accepts every request.
    override fun isApplicable(request: HttpRequestBuilder): Boolean = sendWithoutRequest(request)

    override suspend fun prepareRequest(request: HttpRequestBuilder) {
        // With no token the request goes out without the header.
        val token = tokensHolder.loadToken() ?: return
        request.headers {
            // Removing first leaves exactly one Authorization header.
            remove(HttpHeaders.Authorization)
            append(HttpHeaders.Authorization, "Bearer ${token.accessToken}")
        }
    }

    // True only when the refresh produced tokens; null means the request is not retried.
    override suspend fun shouldRefresh(response: HttpResponse): Boolean =
        tokensHolder.setToken { refreshTokens(response) } != null
}
