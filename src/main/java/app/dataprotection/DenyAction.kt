package app.dataprotection

import app.actions.RejectConsentAction
import messages.PendingMessage as UiEvent

/**
 * The privacy dialog's deny button: reports the rejected consent; a null onEvent reports nothing.
 */
class DenyAction(private val onEvent: ((UiEvent) -> Unit)?) : () -> Unit {
    override fun invoke() {
        onEvent?.invoke(RejectConsentAction())
    }
}
