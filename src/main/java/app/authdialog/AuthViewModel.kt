/*
 * Exposes an AuthStore as the view model's store. The store's state, actions and effects drive the
 * auth dialog through BaseViewModel.
 */
package app.authdialog

import androidx.lifecycle.viewModelScope
import app.authdialog2.AuthAction
import app.authdialog2.AuthState
import app.authdialog2.AuthStore
import app.authdialog2.DialogEffect
import app.subscription.BaseViewModel
import store.BaseStore

class AuthViewModel : BaseViewModel<AuthState, AuthAction, DialogEffect>() {

    /**
     * The store is built on viewModelScope, so its coroutines are cancelled when the view model is
     * cleared.
     */
    private val repository = AuthStore(viewModelScope)

    override val store: BaseStore<AuthState, AuthAction, DialogEffect>

        get() = repository
}
