/*
 * Message carrying a connected flag that defaults to true when omitted.
 */
package app.ui.action

import messages.PendingMessage

class SetConnectedAction(val connected: Boolean = true) : PendingMessage
