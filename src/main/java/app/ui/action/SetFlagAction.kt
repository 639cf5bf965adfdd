/*
 * Message carrying a reassignable flag that must be given at construction.
 */
package app.ui.action

import messages.PendingMessage

class SetFlagAction(var flag: Boolean) : PendingMessage
