/*
 * Handles each edit of the number field by storing the text and, while an error message is set,
 * dispatching AuthAction.CloseDialog to the view model.
 */
package app.login.ui

import androidx.compose.runtime.MutableState
import app.authdialog.AuthViewModel
import app.authdialog2.AuthAction

class LoginInputHandler(
    private val viewModel: AuthViewModel, private val msisdn: MutableState<String>, private val errorMessage: MutableState<String?>,
) : (String) -> Unit{
    override fun invoke(input: String) {
        msisdn.value = input
        val currentError = errorMessage.value
        if (currentError != null) {
            viewModel.dispatch(AuthAction.CloseDialog)
        }
    }
}
