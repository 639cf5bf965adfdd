/*
 * A no-argument action that sends CloseMessage(true) to the handler, and does nothing when the
 * handler is null.
 */
package app.dataprotection

import app.actions.CloseMessage
import messages.PendingMessage

class ClosePurchaseAction(private val onEvent: ((PendingMessage) -> Unit)?) : () -> Unit {
    override fun invoke() {
        onEvent?.invoke(CloseMessage(true))
    }
}
