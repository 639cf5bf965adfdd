/*
 * Sends SetActiveAction(true) to the state callback when one is set; nothing happens when it is
 * null.
 */
package app.search

import app.ui.action.SetActiveAction
import messages.PendingMessage

suspend fun showLoading(onStateChange: ((PendingMessage) -> Unit)?) {
    onStateChange?.invoke(SetActiveAction(true))
}
