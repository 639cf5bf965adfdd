/*
 * Wraps an optional action as a no-argument function that prefers the action and otherwise
 * navigates up through the controller.
 */
package app.ui.composables

import androidx.navigation.NavController

class CallbackAction(
    private val action: (() -> Unit)?,
    private val fallbackAction: NavController?
) : () -> Unit {
    override fun invoke() {
        // With both values null, invoking does nothing.
        when {
            action != null -> action.invoke()
            fallbackAction != null -> fallbackAction.navigateUp()
        }
    }
}
