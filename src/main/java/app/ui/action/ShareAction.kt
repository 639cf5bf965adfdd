/*
 * Message whose stored property is optional text, fixed at construction.
 */
package app.ui.action

import messages.PendingMessage

class ShareAction(
    value: String?,
    val text: String?,
) : PendingMessage
