/*
 * After authentication emits, hides the dialog, marks it authenticated and sets the app-wide auth
 * state to USER. It then starts a sync fetch whose results go to UserProfileCollector and whose
 * failures go to ResetFlowCatch.
 */
package app.authdialog2

import appcontainer.AppComponent
import app.di.ServiceLocator
import app.state.AuthState as AppAuthState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

class ResetFlowCollector(
    private val appComponent: AppComponent,
    private val state: AuthState,
    private val store: AuthStore,
    private val onState: (AuthState) -> Unit,
    private val onEffect: (DialogEffect) -> Unit
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Built from the state captured at construction, so any field changed since then is
        // replaced by that older snapshot.
        val next =
            state.copy(
                showAuthDialog = false,
                dynamicAuthState = OptionState.Authenticated
            )
        onState(next)
        store.subscriptionScope.setAuthState(AppAuthState.USER)

        ServiceLocator.provideSyncClient(
            appComponent.getApplication(),
            appComponent.getConfig()
        ).fetch(false)
            .catch(ResetFlowCatch(store))
            .collect(UserProfileCollector(store, onEffect))
    }
}
