package app.authdialog2

import app.auth.models.DynamicOptions
import appcontainer.AppComponent
import kotlinx.coroutines.CoroutineScope

/**
 * Starts the dynamic login of a chosen non-web option with the given input values (none at the
 * first step); the answer gives the option's next fields.
 */
class StartAuthFlow(
    private val onStateChange: (AuthState) -> Unit,
    private val state: AuthState,
    private val option: DynamicOptions,
    private val params: Map<String, String>,
    private val store: AuthStore
) {
    suspend fun invoke(scope: CoroutineScope, dependencies: AppComponent) {
        dynamicLoginCall(scope, dependencies, onStateChange, state, option, params, store)
    }
}
