/*
 * Finishes a sign-in once the external-token flow emits: it records the user status, may step
 * back, and reports the outcome to the callback.
 */
package app.store

import app.state.AuthState as UserStatus
import kotlinx.coroutines.flow.FlowCollector

class AuthStateCollector(
    private val store: IntentHandlingAuthStore,
    private val session:  Action.Authenticate,
    private val callback: (AuthState)-> Unit
): FlowCollector<Boolean> {
    /**
     * The emitted Boolean is ignored; any emission counts as success.
     */
    override suspend fun emit(value: Boolean) {
        store.sessionState.setAuthState(UserStatus.USER)
        if(store.sessionState.state.value.configFeatures.isExternalSubscriptionEnabled){
            store.sendIntent(Action.Back)
        }
        if(session.authOnly){
            callback(AuthState.Closed())
        } else {
            callback(AuthState.Proceed(session.subscribeStatus))
        }
    }
}
