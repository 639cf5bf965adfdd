/*
 * Checks every dynamic-login input against its required flag, regex and length rule, and marks
 * failures on the input objects themselves. Only when all inputs pass does it build a key-to-value
 * map and start the login call on the IO dispatcher.
 */
package app.authdialog2

import app.connector.runWithDispatcher
import app.login.LoginInputProperties
import kotlinx.coroutines.Dispatchers

/**
 * Validates every dynamic-login input field or triggers the dynamic-login network flow.
 */
internal suspend fun confirmAuthInput(
    store: AuthStore,
    inputs: List<LoginInputProperties>,
    state: AuthState,
    onStateChange: (AuthState) -> Unit,
    onEvent: (DialogEffect) -> Unit,
    action: AuthAction.ConfirmInput,
) {
    // Set by any failing input, so every input is checked and marked before the decision below.
    var hasError = false
    inputs.map { loginInput ->
        val value = loginInput.input
        val isValid = try {
            // A required empty input fails at once. An optional empty input still meets the regex
            // and length checks, so "" fails if the regex doesn't match it.
            val empty = (loginInput.required) && value.isEmpty()
            (!empty) &&
                    ((loginInput.validationRegex == null) || loginInput.validationRegex.matches(value)) &&
                    (
                            (loginInput.validationLength == null)
                                    ||
                                    loginInput.validationLength.contains(value.length)
                            )
        } catch (e: Exception) {
            false
        }
        if (!isValid) {
            loginInput.apply { displayedValidationErrorMessage = loginInput.validationErrorMessage }
            hasError = true
        } else {
            loginInput.apply { displayedValidationErrorMessage = null }
        }
    }
    // On failure, the same input objects, now carrying their messages, are published again and no
    // network call is made.
    if (hasError) {
        onStateChange(state.copy(loginFields = inputs))
        return
    }
    // Maps each key to its entered text; if two inputs share a key, the later value wins.
    val body = inputs.associateBy({ it.key }, { it.input })
    val selectedOption = action.option
    runWithDispatcher(Dispatchers.IO) { appComponent ->
        dynamicLoginCall(
            scope = this,

            appComponent = appComponent,
            onUpdate = onStateChange,
            state = state,
            option = selectedOption,
            params = body,
            store = store,
        )
    }
}
