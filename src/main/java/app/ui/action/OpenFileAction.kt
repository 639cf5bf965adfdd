/*
 * Message whose stored property is a required, non-null path string.
 */
package app.ui.action

import messages.PendingMessage

class OpenFileAction(
    value: String?,
    val path: String
) : PendingMessage
