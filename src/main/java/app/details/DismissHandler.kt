/*
 * Zero-argument callback that sends SetActiveAction(true) to onDismiss, if set.
 */
package app.details

import app.ui.action.SetActiveAction
import messages.PendingMessage

class DismissHandler(val onDismiss: ((PendingMessage) -> Unit)?) : () -> Unit {
    override fun invoke() {
        onDismiss?.invoke(SetActiveAction(true))
    }

}
