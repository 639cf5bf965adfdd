/*
 * Message carrying a selected flag that defaults to true when omitted.
 */
package app.ui.action

import messages.PendingMessage

class SetSelectedAction(val selected: Boolean = true) : PendingMessage
