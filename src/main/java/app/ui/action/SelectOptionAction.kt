package app.ui.action

import messages.PendingMessage

/**
 * Sent by an option row when the user picks it; value is the row's action_value.
 */
class SelectOptionAction(val value: String) : PendingMessage
