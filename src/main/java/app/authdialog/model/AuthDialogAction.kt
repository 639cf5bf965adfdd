package app.authdialog.model

/** What the login dialog asks of its view model (AuthDialogViewModel.onAction). */
sealed class AuthDialogAction {
    /** Verify the [code] read from the SMS for the number [sessionId]. */
    data class VerifySmsCode(val code: String, val sessionId: String) : AuthDialogAction()

    /** Close the dynamic login dialogs. */
    object DismissDynamicLogin : AuthDialogAction()

    /** The web login ended with [outcome]. */
    data class HandleLoginResult(val outcome: LoginOutcome) : AuthDialogAction()

    /** Open the phone-number step for numbers of [digitsCount] digits in [countryCode]. */
    data class StartInAppLogin(val digitsCount: Int, val countryCode: String) : AuthDialogAction()

    /** Fetch the dynamic login's options; the partner returns to [redirectUrl]. */
    data class StartDynamicLogin(val redirectUrl: String) : AuthDialogAction()
}

/** How a web login ended. */
sealed class LoginOutcome {
    object Cancelled : LoginOutcome()
    data class Failed(val error: String?) : LoginOutcome()
    data class Success(val token: String) : LoginOutcome()
    object NoConnection : LoginOutcome()
}

/** One-off events of the login flow for the dialog's host. */
sealed class AuthDialogEvent {
    /** A failure to show; [disableParent] asks the host to stay disabled. */
    data class Error(val message: String?, val disableParent: Boolean) : AuthDialogEvent()
    object LoggedIn : AuthDialogEvent()
    object Closed : AuthDialogEvent()
    /** The chosen login continues in the web (external) login. */
    object FallbackToExternal : AuthDialogEvent()
}
