/*
 * Message carrying a required, non-null URL string that is fixed at construction.
 */
package app.ui.action

import messages.PendingMessage

class OpenUrlAction(val url: String) : PendingMessage
