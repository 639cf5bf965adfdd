/*
 * A no-argument callback that sends a BackAction to onEvent. It does nothing when onEvent is null.
 */
package app.ui.structure

import app.ui.action.BackAction
import messages.PendingMessage

/** Receives the messages a control sends. */
internal typealias OnEvent = (PendingMessage) -> Unit

internal class EventSender(
    private val onEvent: OnEvent?
) : () -> Unit {

    override fun invoke() {

        this@EventSender.onEvent?.invoke(BackAction())

    }

}
