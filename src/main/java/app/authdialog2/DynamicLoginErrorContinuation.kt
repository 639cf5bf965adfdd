package app.authdialog2

import app.connector.parseErrorMessage

/**
 * Derives user-facing error message from a login flow [error].
 * Referenced by the `.catch { }` block in [dynamicLoginCall].
 */
internal suspend fun dynamicLoginError(
    onUpdate: (AuthState) -> Unit,
    state: AuthState,
    error: Throwable,
) {
    // Only the cause is parsed, so an error with no cause sets errorMessage to null.
    val errorMessage = error.cause?.parseErrorMessage()
    onUpdate(state.copy(errorMessage = errorMessage))
}
