/*
 * Passes its message to an optional click handler but drops clicks that arrive too soon after the
 * last accepted one; the timestamp lives on ThrottledAction, so every instance shares one throttle
 * window.
 */
package app.ui.composables

import messages.PendingMessage
import ui.render.ThrottledAction

class DebouncedClickAction(
    private val onClick: ((PendingMessage) -> Unit)?,
    private val item: PendingMessage
) : () -> Unit {

    override fun invoke() {
        // Ignore clicks that come within 500 ms of the previous one.
        val lastInvokedAt = ThrottledAction.lastInvokedAt
        if (lastInvokedAt != null) {
            val now = System.currentTimeMillis()
            // For example, with the last click at 1000 ms, a click at 1400 gives 400 and is
            // dropped, while one at 1500 passes.
            if (now - lastInvokedAt < 500L) return
        }
        onClick?.invoke(item)
        // The time is stamped even when onClick is null.
        ThrottledAction.lastInvokedAt = System.currentTimeMillis()
    }
}
