/*
 * Message carrying a required visibility flag that is fixed at construction.
 */
package app.ui.action

import messages.PendingMessage

class SetVisibleAction(val visible: Boolean) : PendingMessage
