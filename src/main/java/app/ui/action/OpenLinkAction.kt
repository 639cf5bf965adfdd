/*
 * Message whose stored property is a nullable link string.
 */
package app.ui.action

import messages.PendingMessage

class OpenLinkAction(value: String?, val link: String?) : PendingMessage
