package app.authdialog2

/**
 * Dismisses the auth dialog and surfaces an error toast.
 */
internal suspend fun cancelAuthentication(
    onStateChange: (AuthState) -> Unit,
    state: AuthState,
    result: AuthResult,
    onEvent: (DialogEffect) -> Unit,
) {
    onStateChange(state.copy(showAuthDialog = false))
    // Any result other than Failed, or a Failed with a null error, shows "no Error".
    onEvent(DialogEffect.ShowErrorToast((result as? AuthResult.Failed)?.error ?: "no Error"))
}
