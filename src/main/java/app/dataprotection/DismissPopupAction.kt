/*
 * Reports a dismissal by sending a SetEnabledAction with enabled set to false to onDismiss.
 * Nothing happens when onDismiss is null.
 */
package app.dataprotection

import app.ui.action.SetEnabledAction
import messages.PendingMessage

class DismissPopupAction(val onDismiss: ((PendingMessage) -> Unit)?) : Function0<Unit> {

    override fun invoke() {
        onDismiss?.invoke(
            SetEnabledAction(
                enabled = false
            )
        )
    }
}
