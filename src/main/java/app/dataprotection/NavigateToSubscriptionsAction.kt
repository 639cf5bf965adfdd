/*
 * Click action that, if a handler is present, emits an OpenFileAction for pages_subscriptions with
 * an empty value.
 */
package app.dataprotection

import messages.PendingMessage
import app.ui.action.OpenFileAction

class NavigateToSubscriptionsAction(private val onEvent: ((PendingMessage) -> Unit)?) : () -> Unit {
    override fun invoke() {
        onEvent?.invoke(OpenFileAction(value = "", path = "pages_subscriptions"))
    }
}
