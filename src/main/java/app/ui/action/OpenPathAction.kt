/*
 * Message carrying a required, non-null path string that is fixed at construction.
 */
package app.ui.action

import messages.PendingMessage

class OpenPathAction(val path: String) : PendingMessage
