package app.authdialog

import androidx.appcompat.widget.p_2
import app.authdialog2.AuthAction
import app.authdialog2.AuthState
import app.authdialog2.AuthStore
import app.authdialog2.DialogEffect
import app.subscription.BaseViewModel
import store.BaseStore

class AuthViewModel : BaseViewModel<AuthState, AuthAction, DialogEffect>() {

    private val repository = AuthStore(p_2.p(this))

    override fun repository(): BaseStore<AuthState, AuthAction, DialogEffect> {

        return repository
    }
}
