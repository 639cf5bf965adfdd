package app.actions

import messages.PendingMessage

/** Asks the host to close the current dialog or screen; [closed] tells whether it was closed by the user's choice. */
class CloseMessage(val closed: Boolean) : PendingMessage
