/*
 * A callable that sends SetActiveAction(true) when a sheet closes, if onEvent is set.
 */
package app.details

import messages.PendingMessage
import app.ui.action.SetActiveAction

class SheetCloseCallback(
    private val onEvent: ((PendingMessage) -> Unit)?
) : (() -> Unit) {

    override fun invoke() {
        onEvent?.invoke(SetActiveAction(true))
    }
}
