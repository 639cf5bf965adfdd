/*
 * Dispatches OpenAuthDialogAction with the country code and digit count read from uiState when
 * invoked. It therefore uses the latest state values rather than those at construction.
 */
package app.login.ui

import androidx.compose.runtime.State
import app.authdialog.AuthViewModel
import app.authdialog2.AuthAction
import app.authdialog2.AuthState

class SubmitLoginEvent(
    private val viewModel: AuthViewModel,
    private val uiState: State<AuthState>
) : () -> Unit {
    override fun invoke() {
        val countryCode = uiState.value.countryCode
        val digitsCount = uiState.value.digitsCount
        viewModel.dispatch(AuthAction.OpenAuthDialogAction(countryCode, digitsCount))
    }
}
