/*
 * A no-argument function that sends a new BackAction to the callback, doing nothing when it is
 * null.
 */
package app.ui.composables

import messages.PendingMessage as Action
import app.ui.action.BackAction

// Click actions
class OnClickAction(
    val onClick: ((Action) -> Unit)?
) : Function0<Unit> {
    override fun invoke() {
        if (onClick != null) {
            onClick(BackAction())
        }
    }

}
