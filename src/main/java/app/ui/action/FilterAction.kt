/*
 * Message carrying a callback that takes a map of strings to integers, plus an enabled flag.
 */
package app.ui.action

import messages.PendingMessage

class FilterAction(val filterAction: (Map<String, Int>) -> Unit, val enabled: Boolean) : PendingMessage
