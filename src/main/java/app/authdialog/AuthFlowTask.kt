/*
 * Wraps one step of the auth flow as a no-argument function: invoking it dispatches an
 * Authenticate(Idle) action to the view model, then sends SetEnabledAction(true) through the
 * optional onResult.
 */
package app.authdialog

import app.authdialog2.AuthAction
import app.authdialog2.AuthResult
import app.ui.action.SetEnabledAction
import messages.PendingMessage

class AuthFlowTask(
    private val viewModel: AuthViewModel,
    internal val onResult: ((PendingMessage) -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        viewModel.dispatch(AuthAction.Authenticate(AuthResult.Idle))
        // This runs only after the dispatch, and it is skipped when onResult is null.
        onResult?.invoke(SetEnabledAction(true))
    }
}
