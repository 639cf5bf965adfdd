package app.authdialog

import app.authdialog2.AuthAction
import app.authdialog2.AuthResult
import app.ui.action.c1_2
import app.ui.action.w_2
import o10.a_2

class AuthFlowTask(
    private val viewModel: AuthViewModel,
    internal val onResult: ((a_2) -> Unit)?,
) : c1_2() {
    override fun w() {
        viewModel.dispatch(AuthAction.Authenticate(AuthResult.Idle))
        onResult?.invoke(w_2(true))
    }
}
