/*
 * Message carrying a required enabled flag that has no default.
 */
package app.ui.action

import messages.PendingMessage

class SetEnabledAction(val enabled: Boolean) : PendingMessage
