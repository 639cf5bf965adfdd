/*
 * The three possible outcomes of a web login, with every field nullable.
 */
package app.auth

sealed class AuthResult {
    data class Succeeded(val accessToken: String?) : AuthResult()
    data class Failed(val error: String?, val accessToken: String?) : AuthResult()
    data class Cancelled(val message: String?, val statusCode: Int?) : AuthResult()
}
