/*
 * Message carrying an active flag that defaults to true when omitted.
 */
package app.ui.action

import messages.PendingMessage

class SetActiveAction(val active: Boolean = true) : PendingMessage
