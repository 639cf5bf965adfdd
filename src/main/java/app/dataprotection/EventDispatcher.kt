/*
 * Zero-argument callback that sends a RetryAction to the optional handler, and does nothing when
 * the handler is null.
 */
package app.dataprotection

import app.ui.action.RetryAction
import messages.PendingMessage
import kotlin.jvm.internal.Lambda

class EventDispatcher(val onEvent: ((PendingMessage) -> Unit)?) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        onEvent?.invoke(RetryAction())
    }
}
