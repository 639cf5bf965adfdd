/*
 * Message with optional text whose dismissable flag is true for every instance.
 */
package app.ui.action

import messages.PendingMessage

class ShowMessageAction(val message: String?) : PendingMessage {
    val dismissable: Boolean = true
}
