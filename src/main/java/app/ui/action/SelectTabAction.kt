/*
 * Message carrying a non-null tab name that can be reassigned.
 */
package app.ui.action

import messages.PendingMessage

class SelectTabAction(var tabName: String) : PendingMessage
