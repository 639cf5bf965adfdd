/*
 * Declares the single suspending call that sends a logout request and returns a LogoutResponse.
 */
package app.auth5

import authentication.LogoutRequest

interface LogoutApi {
    suspend fun logout(request: LogoutRequest): LogoutResponse
}
