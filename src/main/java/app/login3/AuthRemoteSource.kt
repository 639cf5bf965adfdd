/*
 * Declares one suspending call that exchanges an authorization code and redirect URI and returns
 * nothing.
 */
package app.login3

interface AuthRemoteSource {
    suspend fun exchangeToken(code: String, redirectUri: String)
}
