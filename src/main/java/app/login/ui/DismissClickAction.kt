/*
 * A click handler that sends SetEnabledAction(false) to the optional event callback, or does
 * nothing when none is given.
 */
package app.login.ui

import app.ui.action.SetEnabledAction
import messages.PendingMessage

class DismissClickAction(private val onEvent: ((PendingMessage) -> Unit)?) :
    () -> Unit {
    override fun invoke() {
        onEvent?.invoke(SetEnabledAction(false))
    }
}
