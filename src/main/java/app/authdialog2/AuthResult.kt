/*
 * Models the stages of an authentication attempt that AuthStore's Authenticate branch handles.
 */
package app.authdialog2

sealed class AuthResult {
    object Idle : AuthResult()
    object Pending : AuthResult()
    data class Failed(val error: String?) : AuthResult()
    data class Succeeded(val accessToken: String) : AuthResult()
}
