/*
 * Click handler that logs an analytics event and dispatches VerifyOtp with the code typed into
 * inputText and the stored number. Both values are read when the handler is invoked, not when it
 * is built, and a null number becomes an empty string.
 */
package app.login.ui

import androidx.compose.runtime.MutableState
import app.authdialog.AuthViewModel
import app.authdialog2.AuthAction
import app.authdialog2.AuthState

class SubmitCredentials(
    private val viewModel: AuthViewModel,
    private val inputText: MutableState<String>,
    private val uiState: androidx.compose.runtime.State<AuthState>
) : () -> Unit {
    override fun invoke() {
        app.analytics.AppUtils.dispatchEvent(app.analytics.AppUtils.getPublicationsProvider().getOriginalFlow())
        val phone = uiState.value.msisdn ?: ""
        viewModel.dispatch(
            AuthAction.VerifyOtp(
                otp = inputText.value,
                phone = phone
            )
        )
    }
}
