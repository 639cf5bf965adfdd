/*
 * Models three login outcomes: an access token, a cancellation with message and status, or an
 * error string.
 */
package app.authdialog

sealed class LoginResult {
    data class Succeeded(val accessToken: String) : LoginResult()
    /**
     * The argument order is message then statusCode, the reverse of RedirectResult.Cancelled.
     */
    data class Cancelled(val message: String?, val statusCode: Int?) : LoginResult()
    data class Failed(val error: String?) : LoginResult()
}
