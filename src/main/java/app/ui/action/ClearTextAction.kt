/*
 * Message carrying optional, reassignable text that defaults to null when omitted.
 */
package app.ui.action

import messages.PendingMessage

class ClearTextAction(var text: String? = null) : PendingMessage
