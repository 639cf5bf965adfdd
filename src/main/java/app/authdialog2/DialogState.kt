package app.authdialog2

/**
 * Every flag defaults to false: a fresh state shows nothing.
 */
data class DialogState(
    val showLoginMSISDNDialog: Boolean = false,
    val showLoginOTPDialog: Boolean = false,
    val showLoginWaitingDialog: Boolean = false,
    val loading: Boolean = false,
)
