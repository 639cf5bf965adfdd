/*
 * Message carrying non-null text and an append flag, both of them reassignable.
 */
package app.ui.action

import messages.PendingMessage

class SetTextAction(var text: String, var append: Boolean) : PendingMessage
