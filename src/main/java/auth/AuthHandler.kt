package auth

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse

/**
 * One way of authenticating requests, installed into networking.CustomAuth.
 */
interface AuthHandler {

    /** Whether the credentials are sent with [request] before the server asks for them. */
    fun isApplicable(request: HttpRequestBuilder): Boolean

    /** Adds the credentials to [request]. */
    suspend fun prepareRequest(request: HttpRequestBuilder)

    /** Renews the credentials after [response] was refused; false when none could be had. */
    suspend fun shouldRefresh(response: HttpResponse): Boolean
}
