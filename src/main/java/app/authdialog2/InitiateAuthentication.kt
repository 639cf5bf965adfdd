/*
 * Asks the logger factory from ServiceLocator for a token flow, called with an empty string and
 * false, and takes the first token it emits. The auth dialog is shown from initialState only when
 * a token arrives.
 */
package app.authdialog2

import appcontainer.config
import appcontainer.application
import app.auth.models.Token as LoginWithDynamicAuth
import app.di.ServiceLocator
import appcontainer.AppComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull

class InitiateAuthentication(
    private val onEvent: (DialogEffect) -> Unit,
    private val onStateChange:(AuthState) -> Unit,
    private val initialState:AuthState
) {

    suspend operator fun invoke(scope: CoroutineScope, dependencies: AppComponent) {
        val dynamicAuth: LoginWithDynamicAuth? = ServiceLocator.provideLoggerFactory(dependencies.application, dependencies.config)
            .invoke("", false)
            .catch {
                onEvent(DialogEffect.ShowErrorToast(null))
            }
            .firstOrNull()
        if (dynamicAuth != null) {
            onStateChange(initialState.copy(showAuthDialog = true))
        }
    }
}
