/*
 * Login states held by InternalState, which starts at UNDEFINED.
 */
package app.state

enum class AuthState {
    GUEST,
    USER,
    UNDEFINED
}
