/*
 * Holds one visibility flag per login dialog step and a loading flag, all false by default.
 */
package app.authdialog2

data class DialogState(
    val showLoginMsisdnDialog: Boolean = false,
    val showLoginOtpDialog: Boolean = false,
    val showLoginSuccessDialog: Boolean = false,

    val showLoginWaitingDialog: Boolean = false,
    val loading: Boolean = false,
)
