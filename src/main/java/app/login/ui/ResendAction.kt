/*
 * Click handler that runs beforeAction first, logs the resend analytics event, and then asks the
 * view model for a new code for the current number. It sends an empty string when no number is
 * stored.
 */
package app.login.ui

import app.authdialog.AuthViewModel
import app.authdialog2.AuthAction
import app.authdialog2.AuthState

class ResendAction(
    private val beforeAction: () -> Unit,
    private val viewModel: AuthViewModel,
    private val uiState: androidx.compose.runtime.State<AuthState>
) : () -> Unit {
    override fun invoke() {
        beforeAction()
        app.analytics.AppUtils.dispatchEvent(app.analytics.AppUtils.getPublicationsProvider().getResendFlow())
        val phone = uiState.value.msisdn ?: ""
        viewModel.dispatch(AuthAction.RequestOtpForNumber(phone))
    }
}
