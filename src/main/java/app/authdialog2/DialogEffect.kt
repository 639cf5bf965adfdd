/*
 * One-shot UI effects that the auth logic sends to the dialog, kept apart from the persistent
 * AuthState.
 */
package app.authdialog2

sealed class DialogEffect {
    object DismissDialog : DialogEffect()
    object ShowLoading : DialogEffect()
    object HideLoading : DialogEffect()
    object OpenWebAuth : DialogEffect()
    object OtpVerified : DialogEffect()

    data class ShowErrorToast(val errorMessage: String?, val dismissDialog: Boolean = true) : DialogEffect()
}
