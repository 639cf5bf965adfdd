/*
 * Message pairing an optional label with a required integer index.
 */
package app.ui.action

import messages.PendingMessage

class SelectIndexAction(val label: String?, val index: Int) : PendingMessage
