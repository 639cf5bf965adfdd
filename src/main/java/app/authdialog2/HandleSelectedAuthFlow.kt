/*
 * Acts on the option the user picked. A WEB access channel option shows the auth dialog with the
 * option's URL in one state update, hiding the options dialog and loading, and then emits
 * OpenWebAuth. Any other channel runs StartAuthFlow on Dispatchers.Default with an empty map.
 */
package app.authdialog2

import app.auth.models.AccessChannel
import app.connector.runWithDispatcher
import appcontainer.AppComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope

class HandleSelectedAuthFlow(
    private val action: AuthAction.SelectAuthFlow,
    private val state: AuthState,
    private val store: AuthStore,
    private val onStateChange: (AuthState) -> Unit,
    private val onEvent: (DialogEffect) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope, dependencies: AppComponent) {
        val option = action.option
        // Web options are opened in the auth dialog, the others start the flow directly
        if (option.accessChannel == AccessChannel.WEB) {
            // Clearing dynamicAuthState drops the option list once the web dialog takes over.
            onStateChange(
                state.copy(
                    showAuthDialog = true,
                    showDynamicAuthFlowDialog = false,
                    showDynamicAuthLoading = false,
                    webAuthUrl = option.url,
                    dynamicAuthState = null
                )
            )
            onEvent(DialogEffect.OpenWebAuth)
        } else {
            runWithDispatcher(
                Dispatchers.Default,
                StartAuthFlow(onStateChange, state, option, emptyMap(), store)::invoke
            )
        }
    }
}
