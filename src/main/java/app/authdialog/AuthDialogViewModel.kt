/*
 * Adapts the auth store's view model to the login dialog. Its state is read through aliases of the
 * state's fields, its effects become dialog events, and the dialog's actions become store actions.
 * The web login's result enters through ExternalLoginResultHandler, which enables the host again
 * and then passes the outcome back through onAction as HandleLoginResult. That outcome then
 * reaches the store as an Authenticate or CloseDialog action.
 */
package app.authdialog

import app.authdialog.model.AuthDialogAction
import app.authdialog.model.AuthDialogEvent
import app.authdialog.model.LoginOutcome
import app.authdialog2.AuthAction
import app.authdialog2.AuthResult
import app.authdialog2.AuthState
import app.authdialog2.DialogEffect
import app.authdialog2.DialogState
import app.authdialog2.OptionState
import app.ui.action.SetEnabledAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapNotNull
import messages.PendingMessage

/** The login dialog's view model: the auth store's. */
typealias AuthDialogViewModel = AuthViewModel

val AuthViewModel.uiState: StateFlow<AuthState> get() = state

/**
 * The store's effects as the dialog's events. ShowLoading, which UserProfileCollector sends once the
 * signed-in user's profile is stored (the login's last step), closes the dialog as DismissDialog does.
 */
val AuthViewModel.events: Flow<AuthDialogEvent>
    get() = effectsFlow.mapNotNull { effect ->
        when (effect) {
            is DialogEffect.ShowErrorToast -> AuthDialogEvent.Error(effect.errorMessage, effect.dismissDialog)
            DialogEffect.OtpVerified -> AuthDialogEvent.LoggedIn
            DialogEffect.DismissDialog, DialogEffect.ShowLoading -> AuthDialogEvent.Closed
            DialogEffect.OpenWebAuth -> AuthDialogEvent.FallbackToExternal
            // HideLoading maps to null, so mapNotNull drops it and the dialog gets no event for
            // it.
            DialogEffect.HideLoading -> null
        }
    }

/** Sends the dialog's [action] to the auth store. */
fun AuthViewModel.onAction(action: AuthDialogAction) {
    // This when is an expression with no else branch, so a new AuthDialogAction or LoginOutcome
    // subtype must be mapped here or the code stops compiling.
    dispatch(
        when (action) {
            is AuthDialogAction.VerifySmsCode -> AuthAction.VerifyOtp(otp = action.code, phone = action.sessionId)
            AuthDialogAction.DismissDynamicLogin -> AuthAction.CloseDialog
            is AuthDialogAction.StartInAppLogin -> AuthAction.OpenAuthDialogAction(action.countryCode, action.digitsCount)
            is AuthDialogAction.StartDynamicLogin -> AuthAction.GetAuthFlowOptions(action.redirectUrl)
            is AuthDialogAction.HandleLoginResult -> when (val outcome = action.outcome) {
                is LoginOutcome.Success -> AuthAction.Authenticate(AuthResult.Succeeded(outcome.token))
                is LoginOutcome.Failed -> AuthAction.Authenticate(AuthResult.Failed(outcome.error))
                // A lost connection reaches the store as a failure with no error text, the same as
                // Failed(null).
                LoginOutcome.NoConnection -> AuthAction.Authenticate(AuthResult.Failed(null))
                // A cancelled web login only closes the dialog, and no Authenticate action is
                // sent.
                LoginOutcome.Cancelled -> AuthAction.CloseDialog
            }
        }
    )
}

// The state under the names the dialog reads.
val AuthState.sessionId: String? get() = msisdn
val AuthState.dialogVisibility: DialogState get() = dialogState
val AuthState.dynamicLogin: OptionState? get() = dynamicAuthState
/**
 * isVerified reads the success-dialog flag of the dialog state, not the OTP result that errorCode
 * exposes.
 */
val AuthState.isVerified: Boolean get() = dialogState.showLoginSuccessDialog
val AuthState.showDynamicLogin: Boolean get() = showDynamicAuthFlowDialog
val AuthState.showLoginDialog: Boolean get() = showAuthDialog
val AuthState.loginUrl: String? get() = webAuthUrl
val AuthState.errorCode: String? get() = otpValidationResult
val DialogState.showMsisdn: Boolean get() = showLoginMsisdnDialog
val DialogState.showLoading: Boolean get() = loading
val DialogState.showWaiting: Boolean get() = showLoginWaitingDialog
val DialogState.showOtp: Boolean get() = showLoginOtpDialog

/**
 * Takes the web login's result: the host is enabled again and the outcome goes to [viewModel].
 */
class ExternalLoginResultHandler(
    private val viewModel: AuthDialogViewModel,
    private val onAction: ((PendingMessage) -> Unit)?
) : (LoginResult) -> Unit {
    override fun invoke(result: LoginResult) {
        // The host is enabled before the outcome is handled, so it is enabled again whatever the
        // outcome is.
        onAction?.invoke(SetEnabledAction(true))
        val outcome = when (result) {
            is LoginResult.Succeeded -> LoginOutcome.Success(result.accessToken)
            is LoginResult.Failed -> LoginOutcome.Failed(result.error)
            is LoginResult.Cancelled -> LoginOutcome.Cancelled
        }
        // The outcome goes through onAction like any dialog action, which turns it into the
        // store's Authenticate or CloseDialog.
        viewModel.onAction(AuthDialogAction.HandleLoginResult(outcome))
    }
}
